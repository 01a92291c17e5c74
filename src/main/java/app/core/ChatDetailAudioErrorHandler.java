/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onAudioSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailAudioErrorHandler implements BiConsumer {
    public static final ChatDetailAudioErrorHandler INSTANCE = new ChatDetailAudioErrorHandler();

    @Override
    public final void accept(Object obj, Object obj2) {
        ChatDetailFragment.onAudioSendError((Throwable) obj2);
    }
}

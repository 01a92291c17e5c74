/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onGifSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailErrorLogger implements BiConsumer {
    public static final ChatDetailErrorLogger INSTANCE = new ChatDetailErrorLogger();

    @Override
    public final void accept(Object obj, Object obj2) {
        ChatDetailFragment.onGifSendError((Throwable) obj2);
    }
}

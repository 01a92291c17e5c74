package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailErrorHandler2 implements BiConsumer {
    public static final ChatDetailErrorHandler2 INSTANCE = new ChatDetailErrorHandler2();

    /**
     * Only the Throwable in the second argument is used; the first is ignored.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        ChatDetailFragment.onAudioSendError((Throwable) obj2);
    }
}

/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onContactSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailErrorNotifier implements BiConsumer {
    public static final ChatDetailErrorNotifier INSTANCE = new ChatDetailErrorNotifier();

    @Override
    public final void accept(Object obj, Object obj2) {
        ChatDetailFragment.onContactSendError((Throwable) obj2);
    }
}

/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onDocumentSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailErrorPrinter implements BiConsumer {
    public static final ChatDetailErrorPrinter INSTANCE = new ChatDetailErrorPrinter();

    @Override
    public final void accept(Object obj, Object obj2) {
        ChatDetailFragment.onDocumentSendError((Throwable) obj2);
    }
}

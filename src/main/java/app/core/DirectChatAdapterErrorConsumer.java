package app.core;
import io.reactivex.functions.Consumer;

/**
 * Passes errors to DirectChatAdapter.access$7100. The value must be a Throwable, or the cast throws.
 */
final class DirectChatAdapterErrorConsumer implements Consumer {
    public static final DirectChatAdapterErrorConsumer INSTANCE = new DirectChatAdapterErrorConsumer();

    public DirectChatAdapterErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        DirectChatAdapter.access$7100((Throwable) obj);
    }
}

package app.core;
import io.reactivex.functions.Consumer;

/**
 * Passes errors to ChatAdapter2.access$7100. The value must be a Throwable, or the cast throws.
 */
final class ChatAdapter2ErrorConsumer implements Consumer {
    public static final ChatAdapter2ErrorConsumer INSTANCE = new ChatAdapter2ErrorConsumer();

    public ChatAdapter2ErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ChatAdapter2.access$7100((Throwable) obj);
    }
}

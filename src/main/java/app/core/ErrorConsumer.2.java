package app.core;
import io.reactivex.functions.Consumer;

/**
 * Passes errors to ChatAdapter2.access$7100. The value must be a Throwable, or the cast throws.
 */
final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    public ErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ChatAdapter2.access$7100((Throwable) obj);
    }
}

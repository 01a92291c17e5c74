package app.core;
import io.reactivex.functions.Consumer;

/**
 * Discards every value; chain 2 needs only its subscription side effects.
 */
final class NoOpConsumer<T> implements Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    @Override
    public final void accept(Object obj) {
    }
}

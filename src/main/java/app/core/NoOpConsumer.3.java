package app.core;
import io.reactivex.functions.Consumer;

/**
 * A single stateless instance, used wherever emitted results are not needed.
 */
final class NoOpConsumer<T> implements Consumer<Object> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    // Emitted values are ignored.
    @Override
    public final void accept(Object obj) {
    }
}

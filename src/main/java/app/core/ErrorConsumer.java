/*
 * Shared consumer that passes every Throwable it receives to Logger2.e.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable th) {
        Logger2.e(th);
    }
}

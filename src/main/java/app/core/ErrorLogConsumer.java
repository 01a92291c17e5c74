package app.core;
import io.reactivex.functions.Consumer;

/**
 * Logs the error so the failed stream ends without an unhandled-error crash.
 * Stateless shared instance that logs each Throwable through Logger2.
 */
public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override
    public final void accept(Throwable th) {
        Logger2.e(th);
    }
}

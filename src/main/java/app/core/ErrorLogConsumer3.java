/*
 * Singleton error consumer that logs each emitted Throwable through AppLogger.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorLogConsumer3 implements Consumer {
    public static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    @Override
    public final void accept(Object obj) {
        AppLogger.log((Throwable) obj);
    }

    public ErrorLogConsumer3() {
    }
}

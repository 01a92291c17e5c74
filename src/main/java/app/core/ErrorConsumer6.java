/*
 * Reactive error handler: the shared INSTANCE casts each received value to Throwable and passes it
 * to Logger.report.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorConsumer6 implements Consumer {
    public static final ErrorConsumer6 INSTANCE = new ErrorConsumer6();

    public ErrorConsumer6() {
    }

    @Override
    public final void accept(Object it) {
        Logger.report((Throwable) it);
    }
}

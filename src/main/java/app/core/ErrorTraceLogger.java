/*
 * Shared stateless Consumer that casts each item to Throwable and passes it to Logger2.logError.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ErrorTraceLogger implements Consumer {
    public static final ErrorTraceLogger INSTANCE = new ErrorTraceLogger();

    @Override
    public final void accept(Object obj) {
        Logger2.logError((Throwable) obj);
    }
}

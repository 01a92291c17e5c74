/*
 * Shared stateless Consumer that casts each item to Throwable and passes it to
 * Logger2.logException.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ErrorStackLogger implements Consumer {
    public static final ErrorStackLogger INSTANCE = new ErrorStackLogger();

    @Override
    public final void accept(Object obj) {
        Logger2.logException((Throwable) obj);
    }
}

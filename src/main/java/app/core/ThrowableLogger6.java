/*
 * A Consumer singleton that casts each value it receives to Throwable and passes it to
 * Logger2.logError.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableLogger6 implements Consumer {
    public static final ThrowableLogger6 INSTANCE = new ThrowableLogger6();

    @Override
    public final void accept(Object obj) {
        Logger2.logError((Throwable) obj);
    }
}

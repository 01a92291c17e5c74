/*
 * Shared stateless callback that casts each value to Throwable and logs it without an extra
 * message.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableLogger4 implements Consumer
{
    public static final ThrowableLogger4 INSTANCE;
    
    static {
        INSTANCE = new ThrowableLogger4();
    }
    
    @Override
    public final void accept(final Object t) {
        Logger2.logError((Throwable)t);
    }
}

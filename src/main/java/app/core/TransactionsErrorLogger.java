/*
 * Shared stateless callback that casts each value to Throwable and logs it with no extra message.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class TransactionsErrorLogger implements Consumer
{
    public static final TransactionsErrorLogger INSTANCE;
    
    static {
        INSTANCE = new TransactionsErrorLogger();
    }
    
    @Override
    public final void accept(final Object t) {
        Logger2.logError((Throwable)t);
    }
}

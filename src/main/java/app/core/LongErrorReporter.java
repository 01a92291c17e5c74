/*
 * Casts each received value to Long and passes it to WalletSync.handleResult. Any other type
 * throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class LongErrorReporter implements Consumer {
    public static final LongErrorReporter instance;

    @Override
    public final void accept(Object object) {
        WalletSync.handleResult((Long)object);
    }

    static {
        instance = new LongErrorReporter();
    }

    public LongErrorReporter() {
    }
}

/*
 * Shared stateless Consumer that casts each emitted item to Throwable and passes it to
 * PinAuthFragment.reportError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthErrorHandler implements Consumer {
    public static final PinAuthErrorHandler INSTANCE = new PinAuthErrorHandler();

    @Override
    public final void accept(Object obj) {
        PinAuthFragment.reportError((Throwable) obj);
    }
}

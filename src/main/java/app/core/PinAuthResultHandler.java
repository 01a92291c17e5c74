/*
 * Consumer bound to one PinAuthFragment that casts each emitted item to
 * FingerprintLogger.FingerprintResult and passes it with the fragment to
 * PinAuthFragment.handleAuthState.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthResultHandler implements Consumer {
    private final PinAuthFragment fragment;

    public PinAuthResultHandler(PinAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        PinAuthFragment.handleAuthState(this.fragment, (FingerprintLogger.FingerprintResult) obj);
    }
}

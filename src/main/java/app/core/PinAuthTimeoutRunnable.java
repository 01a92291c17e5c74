/*
 * Runnable bound to one PinAuthFragment that, when run, passes the fragment to
 * PinAuthFragment.onPinVerified.
 */
package app.core;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthTimeoutRunnable implements Runnable {
    private final PinAuthFragment fragment;

    public PinAuthTimeoutRunnable(PinAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PinAuthFragment.onPinVerified(this.fragment);
    }
}

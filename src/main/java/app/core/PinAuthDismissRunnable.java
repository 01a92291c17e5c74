/*
 * Runnable bound to one PinAuthFragment that dismisses that fragment when run, for example when
 * posted to a handler.
 */
package app.core;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthDismissRunnable implements Runnable {
    private final PinAuthFragment fragment;

    public PinAuthDismissRunnable(PinAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.dismiss();
    }
}

/*
 * Runnable bound to one PinAuthFragment that, when run, passes the fragment to
 * PinAuthFragment.focusPinView.
 */
package app.core;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthRunnable implements Runnable {
    private final PinAuthFragment fragment;

    public PinAuthRunnable(PinAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PinAuthFragment.focusPinView(this.fragment);
    }
}

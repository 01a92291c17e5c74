/*
 * Action bound to one PayBillFragment; when run, typically on completion, it passes the fragment
 * to PayBillFragment.resetFormOnSuccess.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillCallback implements Action {
    private final PayBillFragment fragment;

    public PayBillCallback(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PayBillFragment.resetFormOnSuccess(this.fragment);
    }
}

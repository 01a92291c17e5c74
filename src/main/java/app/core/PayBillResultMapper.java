/*
 * Mapping function bound to one PayBillFragment; each TransactionResponse goes with the fragment
 * to PayBillFragment.showReceipt, and that call's return value is the result.
 */
package app.core;

import safaricom.alpha.bonga.fragments.PayBillFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class PayBillResultMapper implements Function2 {
    private final PayBillFragment fragment;

    public PayBillResultMapper(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        return PayBillFragment.showReceipt(this.fragment, (TransactionResponse) obj);
    }
}

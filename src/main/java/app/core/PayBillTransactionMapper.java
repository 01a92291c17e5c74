/*
 * Function bound to one PayBillFragment that maps a TransactionResponse through
 * PayBillFragment.attachPaybillRequest with that fragment; whether the same object or a new one
 * comes back depends on that static method.
 */
package app.core;
import safaricom.alpha.bonga.models.HakikishaRequest;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.PayBillFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class PayBillTransactionMapper implements Function<TransactionResponse, TransactionResponse> {

    private final PayBillFragment m_fragment;

    public PayBillTransactionMapper(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public TransactionResponse apply(TransactionResponse response) {
        return PayBillFragment.attachPaybillRequest(m_fragment, response);
    }
}

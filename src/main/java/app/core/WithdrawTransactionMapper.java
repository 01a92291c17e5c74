/*
 * Function bound to one WithdrawCashFragment that maps each TransactionResponse through
 * WithdrawCashFragment.attachWithdrawRequest with that fragment; whether the returned response is
 * the same object depends on that method.
 */
package app.core;
import safaricom.alpha.bonga.models.HakikishaRequest;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class WithdrawTransactionMapper implements Function<TransactionResponse, TransactionResponse> {

    private final WithdrawCashFragment m_fragment;

    public WithdrawTransactionMapper(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public TransactionResponse apply(TransactionResponse response) {
        return WithdrawCashFragment.attachWithdrawRequest(m_fragment, response);
    }
}

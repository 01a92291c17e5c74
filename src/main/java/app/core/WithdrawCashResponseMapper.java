/*
 * Mapping step bound to one WithdrawCashFragment: it casts its input to TransactionResponse and
 * returns what the static attachWithdrawRequest yields for that fragment and response.
 */
package app.core;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class WithdrawCashResponseMapper implements Function2
{
    private final WithdrawCashFragment fragment;
    
    public WithdrawCashResponseMapper(final WithdrawCashFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object apply(final Object res) {
        return WithdrawCashFragment.attachWithdrawRequest(this.fragment, (TransactionResponse)res);
    }
}

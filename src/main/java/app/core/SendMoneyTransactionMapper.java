/*
 * Mapper that casts each input to TransactionResponse and returns
 * SendMoneyFragment.showTransactionResult's result for the stored fragment and that response,
 * which the stream passes on.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class SendMoneyTransactionMapper implements ValueMapper {
    private final SendMoneyFragment fragment;

    public SendMoneyTransactionMapper(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final Object apply(Object obj) {
        return SendMoneyFragment.showTransactionResult(this.fragment, (TransactionResponse) obj);
    }
}

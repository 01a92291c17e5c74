/*
 * Mapping step bound to one SendMoneyFragment; it casts the input to TransactionResponse and
 * returns what the static attachTransaction yields for that fragment and response.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class SendMoneyRequestAttachMapper implements Function2
{
    private final SendMoneyFragment fragment;
    
    public SendMoneyRequestAttachMapper(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object apply(final Object res) {
        return SendMoneyFragment.attachTransaction(this.fragment, (TransactionResponse)res);
    }
}

/*
 * Stream consumer that casts each value to TransactionAction and passes it to the wrapped
 * fragment's setState instance method.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyErrorConsumer implements ValueConsumer {
    private final SendMoneyFragment fragment;

    public SendMoneyErrorConsumer(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.setState((TransactionAction) obj);
    }
}

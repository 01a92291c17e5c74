/*
 * Consumer bound to one WithdrawCashFragment that passes each TransactionAction to that fragment's
 * own handleFlowEvent method, unlike the static helpers the other withdraw adapters call.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

public final class WithdrawResultConsumer implements Consumer<TransactionAction> {

    private final WithdrawCashFragment m_fragment;

    public WithdrawResultConsumer(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(TransactionAction action) {
        m_fragment.handleFlowEvent(action);
    }
}

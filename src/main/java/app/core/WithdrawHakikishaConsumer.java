/*
 * Consumer bound to one WithdrawCashFragment; each HakikishaResponse is passed with that fragment
 * to WithdrawCashFragment.showHakikisha, while WithdrawDoneConsumer clears that display on error.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class WithdrawHakikishaConsumer implements Consumer<HakikishaResponse> {

    private final WithdrawCashFragment m_fragment;

    public WithdrawHakikishaConsumer(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(HakikishaResponse response) {
        WithdrawCashFragment.showHakikisha(m_fragment, response);
    }
}

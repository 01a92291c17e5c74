package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PayBillFragment;

/**
 * On each tick it shows the fragment's Hakikisha error. The tick value is ignored.
 */
public final class PayBillDoneConsumer implements Consumer<Long> {

    private final PayBillFragment m_fragment;

    public PayBillDoneConsumer(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Long tick) {
        PayBillFragment.showHakikishaError(m_fragment);
    }
}

package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PayBillFragment;

/**
 * On the name check's error it shows the fragment's Hakikisha error. The error itself is not shown.
 */
public final class PayBillDoneConsumer implements Consumer<Throwable> {

    private final PayBillFragment m_fragment;

    public PayBillDoneConsumer(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        PayBillFragment.showHakikishaError(m_fragment);
    }
}

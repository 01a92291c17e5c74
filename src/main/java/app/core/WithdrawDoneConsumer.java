package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

/**
 * On the name check's error it clears the fragment's Hakikisha display. The error itself is not shown.
 */
public final class WithdrawDoneConsumer implements Consumer<Throwable> {

    private final WithdrawCashFragment m_fragment;

    public WithdrawDoneConsumer(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        WithdrawCashFragment.clearHakikisha(m_fragment);
    }
}

package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

/**
 * On each tick it clears the fragment's Hakikisha display. The tick value is ignored.
 */
public final class WithdrawDoneConsumer implements Consumer<Long> {

    private final WithdrawCashFragment m_fragment;

    public WithdrawDoneConsumer(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Long tick) {
        WithdrawCashFragment.clearHakikisha(m_fragment);
    }
}

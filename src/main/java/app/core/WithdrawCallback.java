/*
 * RxJava Action bound to one WithdrawCashFragment; when run, it calls
 * WithdrawCashFragment.resetFormAfterPin with that fragment.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

public final class WithdrawCallback implements Action {
    
    private final WithdrawCashFragment m_fragment;

    public WithdrawCallback(WithdrawCashFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        WithdrawCashFragment.resetFormAfterPin(m_fragment);
    }
}

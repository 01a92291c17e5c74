/*
 * Runnable bound to one MpesaTabFragment that calls MpesaTabFragment.resetBalanceButton on it each
 * time it runs.
 */
package app.core;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabRunnable implements Runnable {

    private final MpesaTabFragment m_fragment;

    public MpesaTabRunnable(MpesaTabFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        MpesaTabFragment.resetBalanceButton(m_fragment);
    }
}

/*
 * Runnable bound to one RequestMoneyFragment that calls the static RequestMoneyFragment.setupViews
 * with it on every run.
 */
package app.core;

import safaricom.alpha.bonga.fragments.chat_actions.RequestMoneyFragment;

public final class RequestMoneyRunnable implements Runnable {

    private final RequestMoneyFragment m_fragment;

    public RequestMoneyRunnable(RequestMoneyFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        RequestMoneyFragment.setupViews(m_fragment);
    }
}

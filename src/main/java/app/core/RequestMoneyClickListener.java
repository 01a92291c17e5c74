/*
 * Click listener bound to one RequestMoneyFragment; each click calls
 * RequestMoneyFragment.sendCancel with that fragment, and the clicked view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.chat_actions.RequestMoneyFragment;

public final class RequestMoneyClickListener implements View.OnClickListener {

    private final RequestMoneyFragment m_fragment;

    public RequestMoneyClickListener(RequestMoneyFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RequestMoneyFragment.sendCancel(m_fragment);
    }
}

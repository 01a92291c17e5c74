/*
 * Click listener bound to one SendMoneyChatFragment; any click calls
 * SendMoneyChatFragment.notifyCancelled with that fragment, and the clicked view is not used.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;

public final class SendMoneyClickListener implements View.OnClickListener {

    private final SendMoneyChatFragment m_fragment;

    public SendMoneyClickListener(SendMoneyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SendMoneyChatFragment.notifyCancelled(m_fragment);
    }
}

/*
 * Runnable bound to one SendMoneyChatFragment that calls SendMoneyChatFragment.setupInput on it
 * each time it runs.
 */
package app.core;

import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;

public final class SendMoneyRunnable implements Runnable {

    private final SendMoneyChatFragment m_fragment;

    public SendMoneyRunnable(SendMoneyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        SendMoneyChatFragment.setupInput(m_fragment);
    }
}

/*
 * Runnable bound to one ReplyChatFragment that calls ReplyChatFragment.initInput on it each time
 * it runs.
 */
package app.core;

import safaricom.alpha.bonga.fragments.chat_actions.ReplyChatFragment;

public final class ReplyChatRunnable implements Runnable {

    private final ReplyChatFragment m_fragment;

    public ReplyChatRunnable(ReplyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        ReplyChatFragment.initInput(m_fragment);
    }
}

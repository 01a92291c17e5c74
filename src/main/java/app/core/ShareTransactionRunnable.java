/*
 * Runnable bound to one ShareTransactionFragment; each run calls the static
 * ShareTransactionFragment.focusInput with that fragment.
 */
package app.core;

import safaricom.alpha.bonga.fragments.chat_actions.ShareTransactionFragment;

public final class ShareTransactionRunnable implements Runnable {

    private final ShareTransactionFragment m_fragment;

    public ShareTransactionRunnable(ShareTransactionFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        ShareTransactionFragment.focusInput(m_fragment);
    }
}

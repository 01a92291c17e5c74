/*
 * Completion action that calls SendMoneyFragment.resetOnFinish with the fragment it was built with
 * each time it runs.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyCompleteAction implements CompletionAction {
    private final SendMoneyFragment fragment;

    public SendMoneyCompleteAction(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void run() {
        SendMoneyFragment.resetOnFinish(this.fragment);
    }
}

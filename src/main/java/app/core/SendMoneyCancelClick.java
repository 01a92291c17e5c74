/*
 * Click listener that calls SendMoneyFragment.showRecentsPanel with its stored fragment on every
 * click; the clicked view is not used.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyCancelClick implements View.OnClickListener {
    private final SendMoneyFragment fragment;

    public SendMoneyCancelClick(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void onClick(View view) {
        SendMoneyFragment.showRecentsPanel(this.fragment);
    }
}

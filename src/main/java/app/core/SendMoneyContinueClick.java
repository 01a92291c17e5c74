/*
 * Click listener that calls SendMoneyFragment.resetOnCancel with its stored fragment on every
 * click; the clicked view is not used.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyContinueClick implements View.OnClickListener {
    private final SendMoneyFragment fragment;

    public SendMoneyContinueClick(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void onClick(View view) {
        SendMoneyFragment.resetOnCancel(this.fragment);
    }
}

/*
 * Click listener that calls SendMoneyFragment.onConfirmClick with its stored fragment on every
 * click, whichever view was tapped.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyConfirmClick implements View.OnClickListener {
    private final SendMoneyFragment fragment;

    public SendMoneyConfirmClick(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void onClick(View view) {
        SendMoneyFragment.onConfirmClick(this.fragment);
    }
}

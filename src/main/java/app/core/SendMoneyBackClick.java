/*
 * Forwards a click to the fragment's static onBackClicked, passing the fragment it was built with;
 * the clicked view is not used.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

/**
 * The recents panel's back button: closes the panel.
 */
public final class SendMoneyBackClick implements View.OnClickListener {
    private final SendMoneyFragment fragment;

    public SendMoneyBackClick(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SendMoneyFragment.onBackClicked(fragment);
    }
}

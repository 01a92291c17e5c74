/*
 * Click listener bound to one WithdrawCashFragment; any click, whatever the view, calls the static
 * resetForm for that fragment.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

public final class WithdrawCashClickListener implements View.OnClickListener
{
    private final WithdrawCashFragment fragment;
    
    public WithdrawCashClickListener(final WithdrawCashFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        WithdrawCashFragment.resetForm(this.fragment);
    }
}

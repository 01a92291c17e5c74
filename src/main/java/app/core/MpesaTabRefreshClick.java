/*
 * Click listener that calls MpesaTabFragment.requestBalanceWithPin with its stored fragment on
 * each click; the clicked view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabRefreshClick implements View.OnClickListener {
    private final MpesaTabFragment fragment;

    public MpesaTabRefreshClick(MpesaTabFragment mpesaTabFragment) {
        this.fragment = mpesaTabFragment;
    }

    @Override
    public final void onClick(View view) {
        MpesaTabFragment.requestBalanceWithPin(this.fragment);
    }
}

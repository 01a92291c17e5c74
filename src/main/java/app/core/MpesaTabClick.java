/*
 * Click listener that passes the fragment it was built with, plus the clicked view, to
 * MpesaTabFragment.openProfile.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabClick implements View.OnClickListener {
    private final MpesaTabFragment fragment;

    public MpesaTabClick(MpesaTabFragment mpesaTabFragment) {
        this.fragment = mpesaTabFragment;
    }

    @Override
    public final void onClick(View view) {
        MpesaTabFragment.openProfile(this.fragment, view);
    }
}

/*
 * Click listener that hands every click to KapuHomeFragment.handleClick with the fragment it was
 * built with; the clicked view is not passed on.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.KapuHomeFragment;

public final class KapuHomeClick implements View.OnClickListener {
    private final KapuHomeFragment fragment;

    public KapuHomeClick(KapuHomeFragment kapuHomeFragment) {
        this.fragment = kapuHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        KapuHomeFragment.handleClick(this.fragment);
    }
}

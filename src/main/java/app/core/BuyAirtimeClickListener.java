/*
 * Click listener bound to one BuyAirtimeFragment. Any click calls the fragment's static
 * resetHakikisha with that fragment, whichever view was clicked.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;

public final class BuyAirtimeClickListener implements View.OnClickListener {
    private final BuyAirtimeFragment fragment;

    public BuyAirtimeClickListener(BuyAirtimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BuyAirtimeFragment.resetHakikisha(fragment);
    }
}

/*
 * Click listener that ignores the clicked view and calls
 * HakikishaPaybillDialogFragment.saveAndConfirm with the fragment given to its constructor; for
 * paybill this is the confirming listener.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaPaybillDialogFragment;

public final class HakikishaPaybillSecondClickListener implements View.OnClickListener {
    private final HakikishaPaybillDialogFragment fragment;

    public HakikishaPaybillSecondClickListener(HakikishaPaybillDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaPaybillDialogFragment.saveAndConfirm(this.fragment);
    }
}

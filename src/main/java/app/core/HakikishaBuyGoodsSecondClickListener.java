/*
 * Click listener that ignores the clicked view and calls
 * HakikishaBuyGoodsDialogFragment.cancelDialog with the fragment given to its constructor; it
 * pairs with the first listener, which calls saveAndConfirm.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaBuyGoodsDialogFragment;

public final class HakikishaBuyGoodsSecondClickListener implements View.OnClickListener {
    private final HakikishaBuyGoodsDialogFragment fragment;

    public HakikishaBuyGoodsSecondClickListener(HakikishaBuyGoodsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaBuyGoodsDialogFragment.cancelDialog(this.fragment);
    }
}

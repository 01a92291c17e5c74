/*
 * Click listener that ignores which view was clicked and calls the static
 * HakikishaBuyGoodsDialogFragment.saveAndConfirm with the fragment given to its constructor, so
 * all the work happens in the fragment.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaBuyGoodsDialogFragment;

public final class HakikishaBuyGoodsFirstClickListener implements View.OnClickListener {
    private final HakikishaBuyGoodsDialogFragment fragment;

    public HakikishaBuyGoodsFirstClickListener(HakikishaBuyGoodsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaBuyGoodsDialogFragment.saveAndConfirm(this.fragment);
    }
}

/*
 * Click listener that ignores which view was clicked and calls the static
 * HakikishaSendMoneyDialogFragment.onConfirmClicked with the fragment given to its constructor,
 * leaving all handling to the fragment.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaSendMoneyDialogFragment;

public final class HakikishaSendMoneyFirstClickListener implements View.OnClickListener {
    private final HakikishaSendMoneyDialogFragment fragment;

    public HakikishaSendMoneyFirstClickListener(HakikishaSendMoneyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaSendMoneyDialogFragment.onConfirmClicked(this.fragment);
    }
}

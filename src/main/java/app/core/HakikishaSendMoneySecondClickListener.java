/*
 * Click listener that ignores the clicked view and calls
 * HakikishaSendMoneyDialogFragment.onCancelClicked with the fragment given to its constructor; it
 * pairs with the first listener's onConfirmClicked.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaSendMoneyDialogFragment;

public final class HakikishaSendMoneySecondClickListener implements View.OnClickListener {
    private final HakikishaSendMoneyDialogFragment fragment;

    public HakikishaSendMoneySecondClickListener(HakikishaSendMoneyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaSendMoneyDialogFragment.onCancelClicked(this.fragment);
    }
}

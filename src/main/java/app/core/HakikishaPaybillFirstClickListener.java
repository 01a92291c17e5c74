/*
 * Click listener that calls HakikishaPaybillDialogFragment.cancelDialog with its stored fragment;
 * unlike the buy-goods pair, here the first listener cancels and the second one confirms.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaPaybillDialogFragment;

public final class HakikishaPaybillFirstClickListener implements View.OnClickListener {
    private final HakikishaPaybillDialogFragment fragment;

    public HakikishaPaybillFirstClickListener(HakikishaPaybillDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HakikishaPaybillDialogFragment.cancelDialog(this.fragment);
    }
}

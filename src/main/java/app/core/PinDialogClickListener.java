package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;

/**
 * Shows a new MpesaPinDialogFragment under that tag on every tap, so repeated taps each add
 * another instance.
 */
final class PinDialogClickListener implements View.OnClickListener {

    private SendMoneyActivity activity;

    PinDialogClickListener(final SendMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final MpesaPinDialogFragment dialog = new MpesaPinDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "MpesaPinDialogFragment");
    }
    
}

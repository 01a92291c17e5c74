package app.core;

import android.view.View;

/** The pay-in dialog's confirm button: starts the PIN step and the payment. */
final class ConfirmClickListener implements View.OnClickListener {
    private final PayInDialog dialog;

    ConfirmClickListener(PayInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PayInDialog.confirmPayment(dialog, view);
    }
}

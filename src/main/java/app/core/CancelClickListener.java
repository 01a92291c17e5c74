/*
 * Keeps the pay-in dialog it was built for and, on each click of its view, passes that dialog to
 * PayInDialog.cancelDialog.
 */
package app.core;

import android.view.View;

/** The pay-in dialog's cancel button. */
final class CancelClickListener implements View.OnClickListener {
    private final PayInDialog dialog;

    CancelClickListener(PayInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PayInDialog.cancelDialog(dialog);
    }
}

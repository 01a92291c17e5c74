package app.core;

import android.view.View;

/** Closes the pay-in dialog and hides the wallet screen's amount input. */
final class DismissPayInTask implements Runnable {
    private final PayInDialog dialog;
    private final View view;

    DismissPayInTask(PayInDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getContext() instanceof ContributionActivity) {
            PayInDialog.hideContributeLayout(dialog, view);
        } else {
            dialog.dismiss();
        }
    }
}

/*
 * Handles the not-whitelisted dialog's button: it dismisses the dialog, then starts
 * LimitedAccessNotWhitelistedActivity from the given activity, leaving that activity running.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import safaricom.alpha.bonga.activities.LimitedAccessNotWhitelistedActivity;

/**
 * The button of the not-whitelisted dialog: closes the dialog and opens the limited-access screen.
 */
final class DeniedDialogClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    DeniedDialogClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so no dialog is still showing when the user returns to this activity.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LimitedAccessNotWhitelistedActivity.class));
    }
}

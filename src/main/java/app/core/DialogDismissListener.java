/*
 * Shared handler for any dialog button: the dialog is passed to
 * GroupProfileActivity.dismissDialog, whichever button index arrives.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupProfileActivity.dismissDialog(dialogInterface);
    }
}

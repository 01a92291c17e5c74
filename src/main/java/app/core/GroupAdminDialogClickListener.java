/*
 * A stateless dialog click listener singleton. It ignores which button was pressed and passes the
 * dialog to GroupAdminSettingsActivity.dismissDuplicateDialog.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminDialogClickListener implements DialogInterface.OnClickListener {
    public static final GroupAdminDialogClickListener INSTANCE = new GroupAdminDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupAdminSettingsActivity.dismissDuplicateDialog(dialogInterface);
    }
}

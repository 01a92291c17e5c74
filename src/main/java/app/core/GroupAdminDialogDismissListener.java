/*
 * Stateless dialog button listener, shared through INSTANCE, that passes the clicked dialog to
 * GroupAdminSettingsActivity.dismissRemoveDialog and ignores which button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminDialogDismissListener implements DialogInterface.OnClickListener {

    public static final GroupAdminDialogDismissListener INSTANCE = new GroupAdminDialogDismissListener();

    public GroupAdminDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        GroupAdminSettingsActivity.dismissRemoveDialog(dialogInterface);

    }

}

/*
 * Dialog button listener that calls GroupAdminSettingsActivity.duplicateGroup with the activity it
 * was built with, ignoring the dialog and the button index.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminDismissListener implements DialogInterface.OnClickListener {

    private final GroupAdminSettingsActivity firstParam;

    public GroupAdminDismissListener(GroupAdminSettingsActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        GroupAdminSettingsActivity.duplicateGroup(firstParam);

    }

}

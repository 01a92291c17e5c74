/*
 * Dialog button listener that calls GroupAdminSettingsActivity.removeAllMembers with the activity
 * captured at construction, whichever dialog or button fired it.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminConfirmListener implements DialogInterface.OnClickListener {

    private final GroupAdminSettingsActivity firstParam;

    public GroupAdminConfirmListener(GroupAdminSettingsActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        GroupAdminSettingsActivity.removeAllMembers(firstParam);

    }

}

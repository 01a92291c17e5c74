/*
 * Dialog button handler that, for whichever button it is attached to, starts
 * GroupProfileActivity.deleteAllMessagesAsync on the captured activity; the button index is not
 * consulted.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileDialogListener implements DialogInterface.OnClickListener {
    private final GroupProfileActivity activity;

    public GroupProfileDialogListener(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupProfileActivity.deleteAllMessagesAsync(this.activity);
    }
}

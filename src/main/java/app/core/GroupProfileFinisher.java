/*
 * Runnable that closes the captured group profile activity by calling its finish method each time
 * it is run.
 */
package app.core;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileFinisher implements Runnable {
    private final GroupProfileActivity activity;

    public GroupProfileFinisher(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}

/*
 * Runnable wrapper that calls GroupProfileActivity.performDeleteAllMessages on the captured
 * activity each time it runs, so the deletion can be posted or scheduled.
 */
package app.core;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileRunnable implements Runnable {
    private final GroupProfileActivity activity;

    public GroupProfileRunnable(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final void run() {
        GroupProfileActivity.performDeleteAllMessages(this.activity);
    }
}

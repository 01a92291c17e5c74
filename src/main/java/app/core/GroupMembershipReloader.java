/*
 * An RxJava Action that holds one EditGroupMembershipActivity and calls
 * EditGroupMembershipActivity.resetContacts with it each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;

public final class GroupMembershipReloader implements Action {
    private final EditGroupMembershipActivity activity;

    public GroupMembershipReloader(EditGroupMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditGroupMembershipActivity.resetContacts(this.activity);
    }
}

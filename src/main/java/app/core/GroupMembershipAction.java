/*
 * An RxJava Action that holds one EditGroupMembershipActivity and passes it to
 * EditGroupMembershipActivity.clearContacts each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;

public final class GroupMembershipAction implements Action {
    private final EditGroupMembershipActivity activity;

    public GroupMembershipAction(EditGroupMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditGroupMembershipActivity.clearContacts(this.activity);
    }
}

/*
 * An RxJava Action that captures an activity and a string at construction and passes both to
 * EditGroupNameActivity.finishGroupCreation each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class GroupNameClickAction implements Action {
    private final EditGroupNameActivity activity;
    private final String value;

    public GroupNameClickAction(EditGroupNameActivity editGroupNameActivity, String str) {
        this.activity = editGroupNameActivity;
        this.value = str;
    }

    @Override
    public final void run() {
        EditGroupNameActivity.finishGroupCreation(this.activity, this.value);
    }
}

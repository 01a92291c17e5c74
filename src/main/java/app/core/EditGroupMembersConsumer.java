/*
 * A Consumer bound to one EditGroupNameActivity. Each value it receives is cast to List and
 * passed, together with that activity, to EditGroupNameActivity.updateParticipants.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupMembersConsumer implements Consumer {
    private final EditGroupNameActivity activity;

    public EditGroupMembersConsumer(EditGroupNameActivity editGroupNameActivity) {
        this.activity = editGroupNameActivity;
    }

    @Override
    public final void accept(Object obj) {
        EditGroupNameActivity.updateParticipants(this.activity, (List) obj);
    }
}

/*
 * RxJava consumer that casts each emitted value to ConversationRecord and passes it, with the
 * captured activity, to GroupProfileActivity.bindGroupInfo; any other type fails with
 * ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileUpdateAction implements Consumer {
    private final GroupProfileActivity activity;

    public GroupProfileUpdateAction(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final void accept(Object obj) {
        GroupProfileActivity.bindGroupInfo(this.activity, (ConversationRecord) obj);
    }
}

/*
 * A Consumer that captures an activity and a string when it is constructed. For each
 * ConversationRecord it receives, it passes all three to EditGroupNameActivity.storeGroup; a value
 * of any other type fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameDbConsumer implements Consumer {
    private final EditGroupNameActivity activity;
    private final String value;

    public EditGroupNameDbConsumer(EditGroupNameActivity editGroupNameActivity, String str) {
        this.activity = editGroupNameActivity;
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        EditGroupNameActivity.storeGroup(this.activity, this.value, (ConversationRecord) obj);
    }
}

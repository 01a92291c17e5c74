/*
 * A Runnable that binds an activity to one ConversationRecord at construction, so that each call
 * to run, on whatever thread runs it, passes that same pair to
 * EditGroupNameActivity.saveGroupRecord.
 */
package app.core;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameRunnable implements Runnable {
    private final EditGroupNameActivity activity;
    private final ConversationRecord conversationRecord;

    public EditGroupNameRunnable(EditGroupNameActivity activity, ConversationRecord conversationRecord) {
        this.activity = activity;
        this.conversationRecord = conversationRecord;
    }

    @Override
    public final void run() {
        EditGroupNameActivity.saveGroupRecord(this.activity, this.conversationRecord);
    }
}

/*
 * View click handler for the group profile screen: it captures the activity and a conversation
 * record at construction, and on each click passes both, with the clicked view, to
 * GroupProfileActivity.openGroupAvatar.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileClickListener implements View.OnClickListener {
    private final GroupProfileActivity activity;
    private final ConversationRecord record;

    public GroupProfileClickListener(GroupProfileActivity groupProfileActivity, ConversationRecord conversationRecord) {
        this.activity = groupProfileActivity;
        this.record = conversationRecord;
    }

    @Override
    public final void onClick(View view) {
        GroupProfileActivity.openGroupAvatar(this.activity, this.record, view);
    }
}

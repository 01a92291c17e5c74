/*
 * View click listener that ignores the clicked view and calls
 * GroupChatDetailActivity.openGroupProfile with the activity passed to its constructor.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatActionClickListener implements View.OnClickListener {

    private final GroupChatDetailActivity firstParam;

    public GroupChatActionClickListener(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(View view) {

        GroupChatDetailActivity.openGroupProfile(firstParam);

    }

}

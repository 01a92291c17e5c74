/*
 * View click listener that ignores the clicked view and calls
 * GroupChatDetailActivity.refreshFragment with the activity passed to its constructor.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatClickListener2 implements View.OnClickListener {

    private final GroupChatDetailActivity firstParam;

    public GroupChatClickListener2(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(View view) {

        GroupChatDetailActivity.refreshFragment(firstParam);

    }

}

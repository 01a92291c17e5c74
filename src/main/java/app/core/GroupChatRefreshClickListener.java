/*
 * View click listener that ignores the clicked view and calls
 * GroupChatDetailActivity.reloadFragment with the activity passed to its constructor.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatRefreshClickListener implements View.OnClickListener {

    private final GroupChatDetailActivity firstParam;

    public GroupChatRefreshClickListener(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(View view) {

        GroupChatDetailActivity.reloadFragment(firstParam);

    }

}

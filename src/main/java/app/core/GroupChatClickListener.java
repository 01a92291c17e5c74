/*
 * Click listener that ignores the clicked view and calls the static
 * GroupChatDetailFragment.refreshChatAction with the fragment captured at construction.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatClickListener implements View.OnClickListener {
  private final GroupChatDetailFragment fragment;

  public GroupChatClickListener(GroupChatDetailFragment groupChatDetailFragment) {
    this.fragment = groupChatDetailFragment;
  }

  @Override
  public final void onClick(View view) {
    GroupChatDetailFragment.refreshChatAction(this.fragment);
  }
}

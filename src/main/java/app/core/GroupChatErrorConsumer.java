/*
 * Consumer that casts each value to Throwable and passes it, with the fragment captured at
 * construction, to the static GroupChatDetailFragment.onVideoFileMissing.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatErrorConsumer implements Consumer {
  private final GroupChatDetailFragment fragment;

  public GroupChatErrorConsumer(GroupChatDetailFragment groupChatDetailFragment) {
    this.fragment = groupChatDetailFragment;
  }

  @Override
  public final void accept(Object obj) {
    GroupChatDetailFragment.onVideoFileMissing(this.fragment, (Throwable) obj);
  }
}

/*
 * Consumer that casts each emitted value to File and passes it, along with the fragment given at
 * construction, to the static GroupChatDetailFragment.openMediaCaption.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.io.File;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatFileConsumer implements Consumer {
  private final GroupChatDetailFragment fragment;

  public GroupChatFileConsumer(GroupChatDetailFragment groupChatDetailFragment) {
    this.fragment = groupChatDetailFragment;
  }

  @Override
  public final void accept(Object obj) {
    GroupChatDetailFragment.openMediaCaption(this.fragment, (File) obj);
  }
}

/*
 * Captures a fragment and a Uri and, only when call runs, returns
 * GroupChatDetailFragment.copyUriToFile for them on the calling thread, letting its exceptions
 * propagate.
 */
package app.core;

import android.net.Uri;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatUriCallable implements Callable {
  private final Uri uri;
  private final GroupChatDetailFragment fragment;

  public GroupChatUriCallable(GroupChatDetailFragment groupChatDetailFragment, Uri uri) {
    this.fragment = groupChatDetailFragment;
    this.uri = uri;
  }

  @Override
  public final Object call() throws Exception {
    return GroupChatDetailFragment.copyUriToFile(this.fragment, this.uri);
  }
}

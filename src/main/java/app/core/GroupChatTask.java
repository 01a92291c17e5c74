/*
 * Stateless shared RxJava Action whose run calls the static
 * GroupChatDetailFragment.logDeletedMessage and does nothing else.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatTask implements Action {
  public static final GroupChatTask INSTANCE = new GroupChatTask();

  @Override
  public final void run() {
    GroupChatDetailFragment.logDeletedMessage();
  }
}

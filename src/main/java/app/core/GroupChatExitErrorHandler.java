/*
 * Stateless shared BiConsumer that discards its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onContactSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatExitErrorHandler implements BiConsumer {
  public static final GroupChatExitErrorHandler INSTANCE = new GroupChatExitErrorHandler();

  @Override
  public final void accept(Object obj, Object obj2) {
    GroupChatDetailFragment.onContactSendError((Throwable) obj2);
  }
}

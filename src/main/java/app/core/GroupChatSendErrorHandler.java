/*
 * Stateless shared BiConsumer that discards its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onDocumentSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatSendErrorHandler implements BiConsumer {
  public static final GroupChatSendErrorHandler INSTANCE = new GroupChatSendErrorHandler();

  @Override
  public final void accept(Object obj, Object obj2) {
    GroupChatDetailFragment.onDocumentSendError((Throwable) obj2);
  }
}

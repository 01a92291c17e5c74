/*
 * Stateless shared BiConsumer that discards its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onAudioSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatDeleteErrorHandler implements BiConsumer {
  public static final GroupChatDeleteErrorHandler INSTANCE = new GroupChatDeleteErrorHandler();

  @Override
  public final void accept(Object obj, Object obj2) {
    GroupChatDetailFragment.onAudioSendError((Throwable) obj2);
  }
}

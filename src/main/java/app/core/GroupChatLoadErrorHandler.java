/*
 * Stateless shared BiConsumer that discards its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onAudioSendFailure.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatLoadErrorHandler implements BiConsumer {
  public static final GroupChatLoadErrorHandler INSTANCE = new GroupChatLoadErrorHandler();

  @Override
  public final void accept(Object obj, Object obj2) {
    GroupChatDetailFragment.onAudioSendFailure((Throwable) obj2);
  }
}

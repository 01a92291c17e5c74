package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * Stateless singleton BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onVideoSendError; a null error is forwarded as is.
 */
public final class ChatDetailFailureHandler implements BiConsumer {
   public static final ChatDetailFailureHandler INSTANCE = new ChatDetailFailureHandler();

   @Override
   public void accept(Object result, Object error) {
      ChatDetailFragment.onVideoSendError((Throwable)error);
   }
}

/*
 * Stateless singleton BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to ChatDetailFragment.onImageSendError; a null error is forwarded unchanged.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailErrorHandler implements BiConsumer {
   public static final ChatDetailErrorHandler INSTANCE = new ChatDetailErrorHandler();

   @Override
   public void accept(Object result, Object error) {
      ChatDetailFragment.onImageSendError((Throwable)error);
   }
}

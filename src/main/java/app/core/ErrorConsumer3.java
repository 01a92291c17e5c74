/*
 * A single shared Consumer that casts each received value to Throwable and passes it to
 * Logger2.log.
 */
package app.core;
import io.reactivex.functions.Consumer;

/**
 * Passes stream errors to the logger.
 */
public final class ErrorConsumer3 implements Consumer {
   public static final ErrorConsumer3 INSTANCE = new ErrorConsumer3();

   @Override
   public final void accept(Object error) {
      Logger2.log((Throwable)error);
   }
}

/*
 * Stateless singleton Rx consumer that casts each value to Throwable and passes it to Logger2.log.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableReporter implements Consumer {
   public static final ThrowableReporter INSTANCE = new ThrowableReporter();

   @Override
   public void accept(Object value) {
      Logger2.log((Throwable)value);
   }
}

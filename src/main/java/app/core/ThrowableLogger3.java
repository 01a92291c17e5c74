/*
 * Stateless singleton Rx consumer that casts each value to Throwable and passes it to Logger2.log.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableLogger3 implements Consumer {
   public static final ThrowableLogger3 INSTANCE = new ThrowableLogger3();

   @Override
   public void accept(Object value) {
      Logger2.log((Throwable)value);
   }
}

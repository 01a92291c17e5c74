/*
 * Stateless RxJava consumer, shared through INSTANCE, that casts each value to Throwable and
 * reports it through Logger2.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableLogger5 implements Consumer {
  public final static ThrowableLogger5 INSTANCE = new ThrowableLogger5();

  @Override
  public final void accept(Object object) {
    Logger2.report((Throwable) object);
  }
}

/*
 * Consumer that casts each value to Throwable and logs it as an error through Logger2.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ThrowableLogger2 implements Consumer {
  public static final ThrowableLogger2 instance = new ThrowableLogger2();

  @Override
  public final void accept(Object obj) {
    Logger2.logError((Throwable) obj);
  }
}

/*
 * Passes each Throwable it receives to Logger2.logThrowable, through one shared stateless
 * instance.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorLogger2<T>
  implements Consumer<Throwable>
{
  public static final ErrorLogger2 INSTANCE = new ErrorLogger2();
  
  public final void accept(Throwable paramThrowable)
  {
    Logger2.logThrowable(paramThrowable);
  }
}

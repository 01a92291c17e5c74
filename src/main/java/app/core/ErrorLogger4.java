/*
 * Passes each Throwable it receives to Logger2.logError, through one shared stateless instance.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorLogger4<T>
  implements Consumer<Throwable>
{
  public static final ErrorLogger4 INSTANCE = new ErrorLogger4();
  
  public final void accept(Throwable paramThrowable)
  {
    Logger2.logError(paramThrowable);
  }
}

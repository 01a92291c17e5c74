package app.core;
import io.reactivex.functions.Consumer;

/**
 * Logs errors from the room chain.
 * Shared stateless instance. Input must be a Throwable or the cast fails.
 */
final class ErrorLogger3<T>
  implements Consumer<Throwable>
{
  public static final ErrorLogger3 INSTANCE = new ErrorLogger3();
  public static final ErrorLogger3 instance = INSTANCE;
  
  public final void accept(Throwable paramThrowable)
  {
    Logger2.logError(paramThrowable);
  }
}

package app.core;
import io.reactivex.functions.Consumer;

/**
 * Logs errors from the balance chain.
 */
final class ErrorLogger<T>
  implements Consumer<Throwable>
{
  public static final ErrorLogger INSTANCE = new ErrorLogger();
  
  public final void accept(Throwable paramThrowable)
  {
    Logger2.logError(paramThrowable);
  }
}

package app.core;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

/**
 * Error logging. As an interface it is what FingerprintLogger implements; logException sends an
 * error to Crashlytics and the app log; INSTANCE (also {@code instance}) is the shared Rx error
 * sink that only logs.
 */
public interface ErrorLogger {
    Sink INSTANCE = new Sink();
    Sink instance = INSTANCE;

    void logError(String message, Throwable error);

    static void logException(Throwable error) {
        Crashlytics.logException(error);
        Logger2.logError(error);
    }

    final class Sink implements ErrorLogger, Consumer<Throwable> {

    public Sink() { }

  /**
   * Logs errors from the balance chain.
   */
  @Override
  public final void accept(Throwable paramThrowable)
  {
    Logger2.logError(paramThrowable);
  }

    @Override
    public void logError(String message, Throwable error) {
        Logger2.logError(error, message);
    }

    /**
     * Sends every error to Logger2. The value must be a Throwable.
     */
    public void log(Object throwable) {
         Logger2.log((Throwable) throwable);
    }
    }
}

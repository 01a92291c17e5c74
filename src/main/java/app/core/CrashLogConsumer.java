/*
 * Stateless shared consumer that casts each emitted value to Throwable and reports it through
 * Crashlytics.logException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

public final class CrashLogConsumer implements Consumer {
  public static final CrashLogConsumer INSTANCE = new CrashLogConsumer();

  @Override
  public final void accept(Object obj) {
    Crashlytics.logException((Throwable) obj);
  }
}

/*
 * An RxJava Consumer singleton that casts each value to Throwable and reports it with
 * Crashlytics.logException; any other value fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsConsumer2 implements Consumer {
    public static final CrashlyticsConsumer2 INSTANCE = new CrashlyticsConsumer2();

    @Override
    public final void accept(Object obj) {
        Crashlytics.logException((Throwable) obj);
    }
}

/*
 * An RxJava Consumer singleton that casts each value to Throwable and reports it through
 * Crashlytics.logException; a non-Throwable value throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsErrorConsumer implements Consumer {
    public static final CrashlyticsErrorConsumer INSTANCE = new CrashlyticsErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Crashlytics.logException((Throwable) obj);
    }
}

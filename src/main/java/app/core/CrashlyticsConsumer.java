/*
 * Reports each received value to Crashlytics as a logged exception; the value must be a Throwable.
 */
package app.core;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsConsumer implements ValueConsumer {
    public static final CrashlyticsConsumer INSTANCE = new CrashlyticsConsumer();

    @Override
    public final void accept(Object obj) {
        Crashlytics.logException((Throwable) obj);
    }
}

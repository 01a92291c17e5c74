/*
 * RxJava error Consumer that passes each received Throwable to Crashlytics.logException; its
 * single stateless INSTANCE can be shared.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsLogConsumer implements Consumer<Throwable> {

    public static final CrashlyticsLogConsumer INSTANCE = new CrashlyticsLogConsumer();

    @Override
    public void accept(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}

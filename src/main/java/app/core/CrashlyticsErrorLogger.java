/*
 * Rx error consumer that casts each received value to Throwable and reports it through
 * Crashlytics.logException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsErrorLogger implements Consumer {
	public static final CrashlyticsErrorLogger INSTANCE = new CrashlyticsErrorLogger();
	
	@Override
	public final void accept(Object obj) {
		Crashlytics.logException((Throwable) obj);
	}
}

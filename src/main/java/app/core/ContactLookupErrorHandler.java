/*
 * Error consumer for RxJava subscriptions. It casts the item to Throwable, logs it through
 * Logger2, then reports it to Crashlytics. INSTANCE is the shared stateless copy.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

final class ContactLookupErrorHandler implements Consumer {
    public static final ContactLookupErrorHandler INSTANCE = new ContactLookupErrorHandler();

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable)o;
        Logger2.logError(th, "lookup contacts failed");
        Crashlytics.logException(th);
    }
}

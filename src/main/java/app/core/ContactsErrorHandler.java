/*
 * Shared error consumer for contact sync. It records the throwable with Crashlytics and writes a
 * fixed info log line; a non-Throwable value throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.crashlytics.android.Crashlytics;

final class ContactsErrorHandler implements Consumer {
    public static final ContactsErrorHandler INSTANCE;

    static {
        INSTANCE = new ContactsErrorHandler();
    }

    public ContactsErrorHandler() {
        super();
    }

    @Override
    public final void accept(Object error) {
        Crashlytics.logException((Throwable) error);
        Logger2.info("oRosterConfirmationRequest no existing contacts");
    }
}

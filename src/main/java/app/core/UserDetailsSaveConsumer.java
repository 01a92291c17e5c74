/*
 * Saves emitted user details as a contact with the captured user id, name and date, then reports
 * true to the callback.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.Date;

import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class UserDetailsSaveConsumer implements Consumer {
    private final String userId;
    private final String name;
    private final Date date;
    private final ValueCallback callback;

    @Override
    public final void accept(Object obj) {
        ContactsManager.getInstance().saveContact((UserDetails) obj, userId, name,date);
        // Reached only after saveContact returns; if it throws, the callback is never told.
        callback.onValue(true);
    }
    public UserDetailsSaveConsumer(String userId, String name, Date date, ValueCallback callback) {
        this.userId = userId;
        this.name = name;
        this.date = date;
        this.callback = callback;
    }
}

/*
 * RxJava Consumer that casts each emitted value to a List and passes it to
 * NonBongaUsersListActivity.setBongaContacts for the captured activity. A value that is not a List
 * fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.NonBongaUsersListActivity;

public final class NonBongaUsersCallback implements Consumer {
    private final NonBongaUsersListActivity activity;

    public NonBongaUsersCallback(NonBongaUsersListActivity nonBongaUsersListActivity) {
        this.activity = nonBongaUsersListActivity;
    }

    @Override
    public final void accept(Object obj) {
        NonBongaUsersListActivity.setBongaContacts(this.activity, (List) obj);
    }
}

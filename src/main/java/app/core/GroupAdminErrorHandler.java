/*
 * Stateless RxJava consumer, shared through INSTANCE, that casts each value to Throwable and
 * passes it to GroupAdminSettingsActivity.logDuplicateError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminErrorHandler implements Consumer {

    public static final GroupAdminErrorHandler INSTANCE = new GroupAdminErrorHandler();

    public GroupAdminErrorHandler() {
    }

    @Override
    public final void accept(Object obj) {

        GroupAdminSettingsActivity.logDuplicateError((Throwable) obj);

    }

}

/*
 * Stateless RxJava consumer, shared through INSTANCE, that casts each value to Throwable and
 * passes it to GroupAdminSettingsActivity.logRemoveError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminErrorLogger implements Consumer {

    public static final GroupAdminErrorLogger INSTANCE = new GroupAdminErrorLogger();

    public GroupAdminErrorLogger() {
    }

    @Override
    public final void accept(Object obj) {

        GroupAdminSettingsActivity.logRemoveError((Throwable) obj);

    }

}

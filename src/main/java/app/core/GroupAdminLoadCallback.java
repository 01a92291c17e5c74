/*
 * RxJava consumer that ignores the emitted value and calls
 * GroupAdminSettingsActivity.finishAfterDuplicate with the captured activity, so it reacts to the
 * emission alone and not to its content.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminLoadCallback implements Consumer {

    private final GroupAdminSettingsActivity firstParam;

    public GroupAdminLoadCallback(GroupAdminSettingsActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        GroupAdminSettingsActivity.finishAfterDuplicate(firstParam);

    }

}

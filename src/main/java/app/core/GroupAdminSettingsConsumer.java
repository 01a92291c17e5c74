/*
 * A Consumer bound to one GroupAdminSettingsActivity. It casts each value it receives to
 * ConversationRecord and hands it, with that activity, to GroupAdminSettingsActivity.setGroup.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminSettingsConsumer implements Consumer {
    private final GroupAdminSettingsActivity activity;

    public GroupAdminSettingsConsumer(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        GroupAdminSettingsActivity.setGroup(this.activity, (ConversationRecord) obj);
    }
}

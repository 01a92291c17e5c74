/*
 * Stateless mapping function, shared through INSTANCE, that casts its input to a List and returns
 * GroupAdminSettingsActivity.toIterable applied to it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminListMapper implements Function2 {

    public static final GroupAdminListMapper INSTANCE = new GroupAdminListMapper();

    public GroupAdminListMapper() {
    }

    @Override
    public final Object apply(Object obj) {

        return GroupAdminSettingsActivity.toIterable((List) obj);

    }

}

/*
 * Stateless mapping function, shared through INSTANCE, that casts its input to a List and returns
 * GroupAdminSettingsActivity.asIterable applied to it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminListConverter implements Function2 {

    public static final GroupAdminListConverter INSTANCE = new GroupAdminListConverter();

    public GroupAdminListConverter() {
    }

    @Override
    public final Object apply(Object obj) {

        return GroupAdminSettingsActivity.asIterable((List) obj);

    }

}

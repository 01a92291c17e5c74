/*
 * Mapping function that passes a List input, together with the activity captured at construction,
 * to GroupAdminSettingsActivity.removeMembers and returns whatever that call produces.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminListTransformer implements Function2 {

    private final GroupAdminSettingsActivity firstParam;

    public GroupAdminListTransformer(GroupAdminSettingsActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final Object apply(Object obj) {

        return GroupAdminSettingsActivity.removeMembers(firstParam, (List) obj);

    }

}

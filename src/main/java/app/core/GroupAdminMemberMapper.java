/*
 * Mapping function that casts its input to a List and returns the result of
 * GroupAdminSettingsActivity.createDuplicateGroup for the captured activity and that list.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminMemberMapper implements Function2 {

    private final GroupAdminSettingsActivity firstParam;

    public GroupAdminMemberMapper(GroupAdminSettingsActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final Object apply(Object obj) {

        return GroupAdminSettingsActivity.createDuplicateGroup(firstParam, (List) obj);

    }

}

/*
 * Function2 mapping that turns each emitted list into the result of
 * GroupProfileActivity.buildAddMembersRequestUnchecked for the captured activity, returning
 * whatever that method builds.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileMembersMapper implements Function2 {
    private final GroupProfileActivity activity;

    public GroupProfileMembersMapper(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final Object apply(Object obj) {
        return GroupProfileActivity.buildAddMembersRequestUnchecked(this.activity, (List) obj);
    }
}

/*
 * Stateless mapping function that converts an ApiResponse through
 * GroupAdminSettingsActivity.toContact, and lets any ApiException from that call propagate out of
 * apply.
 */
package app.core;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminResultMapper implements Function2 {

    public static final GroupAdminResultMapper INSTANCE = new GroupAdminResultMapper();

    public GroupAdminResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws ApiException {

        return GroupAdminSettingsActivity.toContact((ApiResponse) obj);

    }

}

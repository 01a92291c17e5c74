/*
 * Exposes InviteActivity's package-private list-to-array conversion to tests in other packages
 * through one static forwarding method.
 */
package safaricom.alpha.bonga.activities.invite;

import java.util.List;

/** Reaches InviteActivity's package-private conversion. */
public final class InviteActivityAccess {
    private InviteActivityAccess() {
    }

    public static long[] extraContacts(List<Long> ids) {
        return InviteActivity.toLongArray(ids);
    }
}

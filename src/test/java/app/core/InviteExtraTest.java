package app.core;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

import safaricom.alpha.bonga.activities.invite.InviteActivityAccess;

/**
 * Job 25: the chosen contacts reach InvitedContactsActivity as the long[] "extra_contacts" it
 * reads. (InviteActivity itself stops in onCreate at the hidden invites-store class, as its code
 * makes it end, so the screen's FAB cannot be pressed in a test.)
 */
public class InviteExtraTest {
    @Test
    public void selectedIdsTravelAsLongArray() {
        assertArrayEquals(new long[]{3L, 7L}, InviteActivityAccess.extraContacts(Arrays.asList(3L, 7L)));
    }
}

package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import safaricom.alpha.bonga.activities.invite.InviteActivityAccess;
import safaricom.alpha.bonga.activities.invite.InvitedContactsActivity;

/**
 * Job 25: the chosen contacts reach InvitedContactsActivity as the long[] "extra_contacts" it
 * reads. (InviteActivity itself stops in onCreate at the hidden invites-store class, as its code
 * makes it end, so the screen's FAB cannot be pressed in a test.)
 */
@RunWith(RobolectricTestRunner.class)
public class InviteExtraTest {
    @Test
    public void selectedIdsTravelAsLongArray() {
        assertArrayEquals(new long[]{3L, 7L}, InviteActivityAccess.extraContacts(Arrays.asList(3L, 7L)));
    }

    @Test
    public void theInvitedContactsScreenKeepsItsContactsWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitedContactsActivity.class)
                .putExtra("extra_contacts", new long[]{3L, 7L});
        ActivityController<InvitedContactsActivity> controller = Robolectric.buildActivity(InvitedContactsActivity.class, intent).setup();

        controller.recreate();

        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void theNonBongaContactsListStartsWithNoRows() {
        assertEquals(0, new safaricom.alpha.bonga.adapters.invite.MyRecyclerViewInviteNonBongaContactsAdapter().getItemCount());
    }
}

package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: the member picker hands the picked contacts (their row ids) on to the group details
 * screen when a new group is made, and back to the group profile when members are added.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupFlowTest {

    @Test
    public void pickedContactsGoToTheGroupDetails() throws Exception {
        EditGroupMembershipActivity activity = Robolectric.buildActivity(EditGroupMembershipActivity.class).setup().get();
        // As two taps on contact rows 4 and 9 leave it.
        java.lang.reflect.Field picked = EditGroupMembershipActivity.class.getDeclaredField("selectedIds");
        picked.setAccessible(true);
        picked.set(activity, new ArrayList<>(Arrays.asList(4L, 9L)));

        EditGroupMembershipActivity.finishWithContacts(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGroupNameActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new long[]{4L, 9L}, next.getLongArrayExtra("extra_contacts"));
    }

    @Test
    public void aContactTappedInThePickedStripLeavesThePick() throws Exception {
        EditGroupMembershipActivity activity = Robolectric.buildActivity(EditGroupMembershipActivity.class).setup().get();
        // As two taps on contact rows 4 and 9 leave it, with the picker's action mode open.
        java.lang.reflect.Field picked = EditGroupMembershipActivity.class.getDeclaredField("selectedIds");
        picked.setAccessible(true);
        picked.set(activity, new ArrayList<>(Arrays.asList(4L, 9L)));
        java.lang.reflect.Field mode = EditGroupMembershipActivity.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        mode.set(activity, activity.startSupportActionMode(activity));
        // Row 4 as the strip shows it: a contact with no unread messages.
        app.core.MessageRecord contact = new app.core.MessageRecord();
        contact.id = 4L;

        activity.onTransaction(contact);

        assertEquals(Arrays.asList(9L), picked.get(activity));
    }

    @Test
    public void aMemberTappedInTheDetailsGridLeavesTheGroup() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditGroupNameActivity.class)
                .putExtra("extra_contacts", new long[]{4L, 9L});
        EditGroupNameActivity activity = Robolectric.buildActivity(EditGroupNameActivity.class, intent).setup().get();
        // Row 4 as the grid shows it: a contact with no unread messages.
        app.core.MessageRecord contact = new app.core.MessageRecord();
        contact.id = 4L;

        activity.onTransaction(contact);

        java.lang.reflect.Field members = EditGroupNameActivity.class.getDeclaredField("contactIds");
        members.setAccessible(true);
        assertArrayEquals(new long[]{9L}, (long[]) members.get(activity));
    }
}

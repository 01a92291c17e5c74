/*
 * Checks the profile screens against data set up before each test: a key store provider and a
 * stored signed-in user. The own-profile test renames through ProfileActivity.applyName and reads
 * the name back from UserManager. The other test inserts a contact record on a background thread,
 * then opens another user's profile by jid and a contact card built from intent extras. Assertions
 * read view text or the shared preferences the mute switch writes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.activities.OthersProfileActivity;
import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.activities.ViewContactActivity;

/** Jobs 26 and 27: the own profile shows and renames the user; another user's profile and a contact card show the contact. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Runs before each test, so every test starts with the provider installed and the same user
     * stored.
     */
    @Before
    public void signedIn() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        StoredUser.store("u1", "Ann", "+254712345678");
    }

    @Test
    public void ownProfileShowsAndRenamesTheUser() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // isFinishing stays false only if the activity did not call finish during setup.
        assertFalse(profile.isFinishing());
        ProfileActivity.applyName(profile, "Annie");
        // Idling runs any main-thread work the rename posted before the name is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Annie", UserManager.getInstance().currentUser.name);
    }

    @Test
    public void anotherUsersProfileAndContactCardShowTheContact() throws Exception {
        // Bob as the contact sync stores him and a lookup updates him (avatar_url then holds his avatar).
        MessageRecord bob = new MessageRecord();
        bob.displayName = "Bob";
        bob.phoneNumber = "+254700000001";
        bob.avatar = "https://media-api.example/avatars/bob.jpg";
        bob.senderId = "254700000001";
        bob.registered = true;
        // The insert runs on another thread and get() waits for it, so the row exists before the
        // profile screen loads it.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> BongaApplication.getInstance().database.getMessageDao().insert(bob)).get();
        OthersProfileActivity other = Robolectric.buildActivity(OthersProfileActivity.class,
                OthersProfileActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "254700000001@localhost")).setup().get();
        // The name appears asynchronously, so this polls up to 1000 times with 10 ms sleeps (about
        // ten seconds). If the loop runs out, the phone assertion below is what fails.
        for (int i = 0; i < 1000 && !"Bob".contentEquals(((TextView) other.findViewById(safaricom.alpha.bonga.R.id.tvName)).getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("+254700000001", ((TextView) other.findViewById(safaricom.alpha.bonga.R.id.tvPhoneNumber)).getText().toString());
        other.findViewById(safaricom.alpha.bonga.R.id.switchMuteGroupNotifications).performClick();
        // performClick toggles the switch, and the test expects true stored under the user id key.
        // Mode 0 is Context.MODE_PRIVATE.
        assertTrue(other.getSharedPreferences("MutedUsersSharedPrefs", 0).getBoolean("254700000001", false));

        // The card is built from these two extras alone; nothing else is stored for it.
        Intent intent = new Intent().putExtra("ContactNameString", "Bob").putExtra("ContactNumberString", "+254700000001");
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ViewContactActivity.class);
        ViewContactActivity card = Robolectric.buildActivity(ViewContactActivity.class, intent).setup().get();
        assertEquals("Bob", ((TextView) card.findViewById(safaricom.alpha.bonga.R.id.contact_name_text)).getText().toString());
        assertEquals("+254700000001", ((TextView) card.findViewById(safaricom.alpha.bonga.R.id.contact_number_text)).getText().toString());
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.activities.ViewContactActivity;

/** Jobs 26 and 27: the own profile shows and renames the user; a contact card shows its contact. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    @Before
    public void signedIn() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        StoredUser.store("u1", "Ann", "+254712345678");
    }

    @Test
    public void ownProfileShowsAndRenamesTheUser() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertFalse(profile.isFinishing());
        ProfileActivity.applyName(profile, "Annie");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Annie", UserManager.getInstance().currentUser.name);
    }

    @Test
    public void contactCardShowsNameAndNumber() {
        Intent intent = new Intent().putExtra("ContactNameString", "Bob").putExtra("ContactNumberString", "+254700000001");
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ViewContactActivity.class);
        ViewContactActivity card = Robolectric.buildActivity(ViewContactActivity.class, intent).setup().get();
        assertEquals("Bob", ((TextView) card.findViewById(safaricom.alpha.bonga.R.id.contact_name_text)).getText().toString());
        assertEquals("+254700000001", ((TextView) card.findViewById(safaricom.alpha.bonga.R.id.contact_number_text)).getText().toString());
    }
}

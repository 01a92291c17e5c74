package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.core.AttachmentInfo;
import app.core.GdprDialogFragment;
import app.core.UserManager;
import safaricom.alpha.bonga.activities.ProfileActivity;

/** Job 5: Home's tabs, navigation, menu, consent dialog and forced-update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private HomeActivity home;

    @Before
    public void open() {
        standin.keystore.AndroidKeyStoreProvider.install();
        // Normal permissions of the manifest are granted at install, as on a device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        AttachmentInfo user = new AttachmentInfo();
        user.userId = "u1";
        user.name = "Ann";
        user.phoneNumber = "+254712345678";
        UserManager.getInstance().currentUser = user;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsFollowTheBottomNavigation() {
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Chats", pager.getAdapter().getPageTitle(0));
        assertEquals("Pockets", pager.getAdapter().getPageTitle(3));
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_groups);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void profileMenuOpensTheOwnProfile() {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsAskedUntilAnswered() {
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(GdprDialogFragment.class.getName()));
    }

    @Test
    public void aRequiredUpdateOffersTheStore() {
        HomeActivity.showUpdateDialog(home, "https://localhost/store");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Screens Home itself started (the permission request) are not the store.
        shadowOf(home).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://localhost/store", store.getDataString());
    }
}

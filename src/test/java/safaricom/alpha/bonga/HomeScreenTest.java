package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.core.GdprDialogFragment;
import app.core.StoredUser;
import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.fragments.KapuHomeFragment;

/** Job 5: Home's tabs, navigation, menu, consent dialog and forced-update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private HomeActivity home;

    @Before
    public void open() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        // Normal permissions of the manifest are granted at install, as on a device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        StoredUser.store("u1", "Ann", "+254712345678");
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

    /** The Pockets tab's search filters the list that shows: a list opened from its header, then, back, the tab's own. */
    @Test
    public void pocketsSearchFollowsTheShownList() {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_wallets);
        shadowOf(Looper.getMainLooper()).idle();
        KapuHomeFragment pockets = null;
        for (androidx.fragment.app.Fragment each : home.getSupportFragmentManager().getFragments()) {
            if (each instanceof KapuHomeFragment) pockets = (KapuHomeFragment) each;
        }
        KapuHomeFragment.showViewFragment(pockets, R.id.my_pockets);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.currentFragment instanceof app.core.WalletListFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.currentFragment instanceof app.core.WalletListFragment2);
        assertTrue(pockets.currentFragment.getView().isShown());
    }

    @Test
    public void profileMenuOpensTheOwnProfile() {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsAskedOnceAndRemembered() {
        GdprDialogFragment consent = (GdprDialogFragment) home.getSupportFragmentManager().findFragmentByTag(GdprDialogFragment.class.getName());
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(GdprDialogFragment.class.getName()));
    }

    @Test
    public void aRequiredUpdateOffersTheStore() throws Exception {
        // Remote Config asks for a version above this one.
        Map<String, Object> config = new HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_min_version_code", Integer.MAX_VALUE);
        config.put("force_update_store_url", "https://localhost/store");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        HomeActivity outdated = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String update = outdated.getString(R.string.updateAction);
        AlertDialog dialog = null;
        for (int i = 0; i < 1000 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && update.contentEquals(((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                dialog = (AlertDialog) latest;
            }
        }
        FirebaseRemoteConfig.getInstance().setDefaults(null);
        // Screens Home itself started (the permission request) are not the store.
        shadowOf(outdated).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(outdated).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://localhost/store", store.getDataString());
    }
}

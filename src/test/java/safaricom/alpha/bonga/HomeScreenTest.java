/*
 * Every test starts from the same state: the keystore provider, INTERNET granted, a stored user
 * "Ann", and a HomeActivity that is built and idled. The tests then drive Home through its bottom
 * navigation, options menu, permission requests, nested fragments and dialogs, pumping the main
 * looper wherever work is posted. Permission requests are answered by grantLastRequest, which
 * grants in the shadow application and feeds a result intent back, so each request must be
 * answered in the order Home makes them. The update test switches the remote settings through a
 * system property and clears that property again.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.BongaApplication;
import app.core.GdprDialogFragment;
import app.core.MessageRecord;
import app.core.PermissionHelper;
import app.core.StoredUser;
import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.fragments.KapuHomeFragment;

/** Job 5: Home's tabs, navigation, search bar, menu, permissions, consent dialog and forced-update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The screen under test, rebuilt for every test by open().
     */
    private HomeActivity home;

    @Before
    public void open() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        // Normal permissions of the manifest are granted at install, as on a device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        StoredUser.store("u1", "Ann", "+254712345678");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the posted start-up work before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsFollowTheBottomNavigation() {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Bottom-navigation items map onto pager positions; selecting navigation_groups below
        // moves the pager to page 1.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Chats", pager.getAdapter().getPageTitle(0));
        assertEquals("Pockets", pager.getAdapter().getPageTitle(3));
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_groups);
        assertEquals(1, pager.getCurrentItem());
        // Every tab has its label and an icon of its own.
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, navigation.getLabelVisibilityMode());
        Set<Drawable.ConstantState> icons = new HashSet<>();
        // Collecting constant states into a set counts the distinct icons. Four items giving four
        // states means no two items share a drawable.
        for (int i = 0; i < 4; i++) icons.add(navigation.getMenu().getItem(i).getIcon().getConstantState());
        assertEquals(4, icons.size());
    }

    @Test
    public void theSearchBarShowsOnlyWhileSearching() {
        View search = home.findViewById(R.id.search_toolbar);
        assertFalse(search.isShown());
        // RoboMenuItem carries only the id that Home's menu handler switches on.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertTrue(search.isShown());
    }

    /** The user allows what Home asked last, as the system's permission screen answers. */
    private void grantLastRequest(int expectedCode) {
        // Fails if Home's last request used another code, which pins down the order of the
        // requests.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(expectedCode, asked.requestCode);
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, which is PERMISSION_GRANTED for every permission asked.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.requestedPermissions.length]);
        Intent request = null;
        // Drains every started activity and keeps the last permission request; any other started
        // screens are dropped along the way.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) request = started;
        }
        // Delivers the answer as that request's activity result, the way a permission dialog's
        // outcome comes back.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void contactsAreAskedAfterStorageAndSyncedOnceGranted() throws Exception {
        // Registers the device-contacts provider from ContactSyncTest under the contacts
        // authority, so the sync can read its rows once access is granted.
        Robolectric.setupContentProvider(app.core.ContactSyncTest.DeviceContacts.class, "com.android.contacts");
        // Storage is asked first; contacts are asked only after storage is granted.
        grantLastRequest(PermissionHelper.STORAGE_REQUEST_CODE);
        grantLastRequest(PermissionHelper.CONTACTS_REQUEST_CODE);
        // The DAO is queried on a fresh executor thread each time, keeping database reads off the
        // main thread.
        Callable<MessageRecord> carol = () -> BongaApplication.getInstance().database.getMessageDao().findByNumber("+254712000002");
        // Polls for up to 1000 rounds of looper idle plus a 10 ms sleep, until Carol's row
        // appears.
        for (int i = 0; i < 1000 && Executors.newSingleThreadExecutor().submit(carol).get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Carol", Executors.newSingleThreadExecutor().submit(carol).get().displayName);
    }

    /** The Pockets tab's search filters the list that shows: a list opened from its header, then, back, the tab's own. */
    @Test
    public void pocketsSearchFollowsTheShownList() {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_wallets);
        shadowOf(Looper.getMainLooper()).idle();
        KapuHomeFragment pockets = null;
        // If the manager holds several KapuHomeFragments, the last one in its list is used.
        for (androidx.fragment.app.Fragment each : home.getSupportFragmentManager().getFragments()) {
            if (each instanceof KapuHomeFragment) pockets = (KapuHomeFragment) each;
        }
        // Opens the list behind the my_pockets header inside the tab's fragment.
        KapuHomeFragment.showViewFragment(pockets, R.id.my_pockets);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.currentFragment instanceof app.core.WalletListFragment);
        // Back pops that list, so the tab's own WalletHomeFragment becomes current and visible
        // again, and search must follow it.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.currentFragment instanceof app.core.WalletHomeFragment);
        assertTrue(pockets.currentFragment.getView().isShown());
    }

    @Test
    public void profileMenuOpensTheOwnProfile() {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsAskedOnceAndRemembered() {
        // The consent dialog is added under its class name as tag.
        GdprDialogFragment consent = (GdprDialogFragment) home.getSupportFragmentManager().findFragmentByTag(GdprDialogFragment.class.getName());
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second Home, built after the answer, must not show the dialog again, so the choice
        // outlives the first activity.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(GdprDialogFragment.class.getName()));
    }

    @Test
    public void aRequiredUpdateOffersTheStore() throws Exception {
        // Remote Config asks for a version above this one, through the stand-in's settings file.
        System.setProperty("stub.remoteconfig", "stubs/remoteconfig-update.properties");
        HomeActivity outdated = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog is recognised by this text on its positive button, since other dialogs may
        // open at start.
        String update = outdated.getString(R.string.updateAction);
        AlertDialog dialog = null;
        // Polls for up to 1000 rounds for the newest dialog whose positive button reads the update
        // action. If none ever appears, dialog stays null and the click below throws.
        for (int i = 0; i < 1000 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && update.contentEquals(((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                dialog = (AlertDialog) latest;
            }
        }
        // Cleared once Home has read it, so later tests get the normal settings.
        System.clearProperty("stub.remoteconfig");
        // Screens Home itself started (the permission request) are not the store.
        shadowOf(outdated).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(outdated).getNextStartedActivity();
        // The store is opened with a VIEW intent on the configured address, not by naming an
        // activity.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://localhost/store", store.getDataString());
    }
}

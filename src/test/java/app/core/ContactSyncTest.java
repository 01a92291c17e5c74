package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;

/**
 * Job 24: the device's contacts are stored with E.164 numbers, the lookup runs (and ends at the
 * users API), and a lookup reply marks the app users.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {
    /** The device's contacts provider, with two people. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            addRow(cursor, projection, 1, "Bob", "0712 000 001", "+254712000001");
            addRow(cursor, projection, 2, "Carol", "+254 712 000 002", null);
            return cursor;
        }

        private static void addRow(MatrixCursor cursor, String[] projection, int id, String name, String number, String normalized) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                row.add("display_name".equals(column) ? name : "data1".equals(column) ? number
                        : "contact_id".equals(column) || "_id".equals(column) ? id : "data4".equals(column) ? normalized : "1");
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aCdmaPhoneWithoutTheHomeOperatorGivesNoCountryCode() {
        // The property is unset here, as on a CDMA phone that has none: the sync's fallback reads
        // the locale instead of dropping the contact.
        assertNull(NetworkHelper.getCountryCode());
    }

    @Test
    public void deviceContactsAreStoredAndLookedUp() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        StoredUser.store("u1", "Ann", "+254712345678");
        UserSettings settings = BongaApplication.getInstance().settings;
        settings.setRequireBongaUsersCheck(false);
        BongaApplication.getInstance().performContactsSync(null);
        // The lookup fails at the users API (hidden key), and the check is queued for later.
        for (int i = 0; i < 1000 && !settings.requireBongaUsersCheck; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(settings.requireBongaUsersCheck);
        // The queued check is kept: settings loaded again (as at the next start) still ask for it.
        assertTrue(new UserSettings(RuntimeEnvironment.getApplication()).requireBongaUsersCheck);
        MessageRecord carol = Executors.newSingleThreadExecutor().submit(
                () -> BongaApplication.getInstance().database.getMessageDao().findByNumber("+254712000002")).get();
        assertEquals("Carol", carol.displayName);

        // The lookup reply the users API would send marks Carol as an app user.
        ContactsInBonga reply = new Gson().fromJson(
                "{\"contactsInBonga\":[{\"phoneNumber\":\"+254712000002\",\"uid\":\"254712000002\",\"name\":\"Carol\"}]}", ContactsInBonga.class);
        ContactsManager.getInstance().syncContacts(reply).subscribe(presences -> { }, error -> { });
        Callable<MessageRecord> stored = () -> BongaApplication.getInstance().database.getMessageDao().findByNumber("+254712000002");
        for (int i = 0; i < 1000 && !Executors.newSingleThreadExecutor().submit(stored).get().registered; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("254712000002", Executors.newSingleThreadExecutor().submit(stored).get().senderId);
    }
}

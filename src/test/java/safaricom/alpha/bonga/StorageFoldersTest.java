/*
 * Checks that Home asks for both storage permissions on start and that granting them creates the
 * thumbnails folder. Home is built with only INTERNET granted, and the test confirms the folder is
 * absent. It then reads the request Home made, grants both permissions on the shadow application,
 * and replays the answer through onRequestPermissionsResult with the request's own code.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.core.MediaStorageHelper;
import app.core.StoredUser;

/**
 * Job 12's media folders: Home started without storage access asks for it (request 1231, the one its
 * onRequestPermissionsResult answers); when the user allows it, the media folders are made.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageFoldersTest {

    @Test
    public void allowingStorageOnHomesRequestMakesTheMediaFolders() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        StoredUser.store("u1", "Ann", "+254712345678");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work Home posted to the main thread while starting, so its permission request is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked before the answer, so the isDirectory check below can only pass because of the
        // permission result.
        assertFalse(new File(MediaStorageHelper.getImageThumbsDir()).exists());

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Each 0 is PackageManager.PERMISSION_GRANTED, one per permission; the shadow grant just
        // before makes later permission checks agree with this answer.
        home.onRequestPermissionsResult(asked.requestCode, storage, new int[]{0, 0});

        assertTrue(new File(MediaStorageHelper.getImageThumbsDir()).isDirectory());
    }
}

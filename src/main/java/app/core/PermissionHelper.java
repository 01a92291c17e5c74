/*
 * Every public check funnels into ensure, differing only in the permission array and request code
 * it passes; several public names are aliases that call the same check.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks. Each check returns true when the permissions are held; otherwise it
 * asks for them and returns false, and the screen's onRequestPermissionsResult continues with the
 * request code: 1230 camera (camera + storage), 1231 storage (read + write), 1232 contacts.
 * PermissionUtils and PermissionChecker are the same helper under the names other screens use.
 */
public class PermissionHelper {
    public static final int CAMERA_REQUEST_CODE = 1230;
    public static final int STORAGE_REQUEST_CODE = 1231;
    public static final int CONTACTS_REQUEST_CODE = 1232;

    /**
     * Both CAMERA and STORAGE include write storage, so granting either set also covers that
     * permission for the other check.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CONTACTS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

    protected PermissionHelper() {
    }

    /**
     * Public pass-throughs to the androidx compat calls, which ensure also goes through.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns true only when every entry is granted; an empty array would return true without
     * asking for anything.
     */
    private static boolean ensure(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The loop stops at the first missing permission and requests the whole array,
                // already granted entries included, so each call makes at most one request.
                requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ensure(activity, STORAGE, STORAGE_REQUEST_CODE);
    }

    /**
     * hasStoragePermissions, checkGalleryPermission and checkGallery each only call
     * hasStoragePermission.
     */
    public static boolean hasStoragePermissions(Activity activity) {
        return hasStoragePermission(activity);
    }

    public static boolean checkGalleryPermission(Activity activity) {
        return hasStoragePermission(activity);
    }

    public static boolean checkGallery(Activity activity) {
        return hasStoragePermission(activity);
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ensure(activity, CAMERA, CAMERA_REQUEST_CODE);
    }

    /**
     * hasCapturePermissions, checkCameraPermission and checkCamera each only call
     * hasCameraPermission.
     */
    public static boolean hasCapturePermissions(Activity activity) {
        return hasCameraPermission(activity);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return hasCameraPermission(activity);
    }

    public static boolean checkCamera(Activity activity) {
        return hasCameraPermission(activity);
    }

    /**
     * The contacts array lists write before read; both are requested together whenever either is
     * missing.
     */
    public static boolean ensureContactsPermission(Activity activity) {
        return ensure(activity, CONTACTS, CONTACTS_REQUEST_CODE);
    }
}

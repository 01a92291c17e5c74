package app.core;

/** PermissionHelper under the name some screens use. */
public final class PermissionUtils extends PermissionHelper {
    private PermissionUtils() {
    }
}

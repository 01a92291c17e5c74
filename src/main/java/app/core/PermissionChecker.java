package app.core;

/** PermissionHelper under the name some screens use. */
public final class PermissionChecker extends PermissionHelper {
    private PermissionChecker() {
    }
}

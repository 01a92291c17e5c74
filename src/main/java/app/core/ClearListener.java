/*
 * An RxJava Action that, when run, calls UserManager.access$retrieveUsers on the UserManager it
 * was built with.
 */
package app.core;
import io.reactivex.functions.Action;

final class ClearListener implements Action {
    public ClearListener(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void run() {
        UserManager.access$retrieveUsers(this.userManager);
    }

    private final UserManager userManager;
}

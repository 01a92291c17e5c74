/*
 * RxJava Action that, when run, calls ProfileController.refreshProfile on the captured controller.
 * It takes no value from the stream.
 */
package app.core;
import io.reactivex.functions.Action;

final class ProfileRefreshTask implements Action {
    private final ProfileController controller;

    public ProfileRefreshTask(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void run() {
        ProfileController.refreshProfile(this.controller);
    }
}

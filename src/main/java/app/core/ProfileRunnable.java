/*
 * RxJava Action that calls ProfileActivity.dismissProgress for the captured activity when run. It
 * takes no value from the stream it is attached to.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileRunnable implements Action {
    private final ProfileActivity activity;

    public ProfileRunnable(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void run() {
        ProfileActivity.dismissProgress(this.activity);
    }
}

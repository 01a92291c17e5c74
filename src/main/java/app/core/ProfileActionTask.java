/*
 * RxJava Action that, when run, calls ProfileActivity.applyName with the captured activity and
 * string. The string is fixed at construction and is not read from the stream.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileActionTask implements Action {
    private final ProfileActivity activity;
    private final String value;

    public ProfileActionTask(ProfileActivity profileActivity, String str) {
        this.activity = profileActivity;
        this.value = str;
    }

    @Override
    public final void run() {
        ProfileActivity.applyName(this.activity, this.value);
    }
}

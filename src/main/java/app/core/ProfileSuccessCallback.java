/*
 * RxJava Consumer that ignores the emitted value and calls ProfileActivity.dismissUploadDialog for
 * the captured activity whenever a value arrives.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileSuccessCallback implements Consumer {
    private final ProfileActivity activity;

    public ProfileSuccessCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void accept(Object obj) {
        ProfileActivity.dismissUploadDialog(this.activity);
    }
}

/*
 * RxJava error Consumer that casts the emitted value to Throwable and passes it to
 * ProfileActivity.showUploadError for the captured activity.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileErrorCallback implements Consumer {
    private final ProfileActivity activity;

    public ProfileErrorCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void accept(Object obj) {
        ProfileActivity.showUploadError(this.activity, (Throwable) obj);
    }
}

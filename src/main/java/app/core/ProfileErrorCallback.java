package app.core;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileErrorCallback implements lY {
    private final ProfileActivity activity;

    public ProfileErrorCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Only Throwable values may be delivered here; any other type fails the cast.
        ProfileActivity.showUploadError(this.activity, (Throwable) obj);
    }
}

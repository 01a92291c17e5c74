package app.core;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileSuccessCallback implements lY {
    private final ProfileActivity activity;

    public ProfileSuccessCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // The delivered value is ignored; only the held screen is used.
        ProfileActivity.dismissUploadDialog(this.activity);
    }
}

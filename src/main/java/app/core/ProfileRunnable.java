package app.core;

import safaricom.alpha.bonga.activities.ProfileActivity;

/**
 * Action that, when run, calls dismissProgress for the screen held here.
 */
public final class ProfileRunnable implements lT {
    private final ProfileActivity activity;

    public ProfileRunnable(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void ˏ() {
        ProfileActivity.dismissProgress(this.activity);
    }
}

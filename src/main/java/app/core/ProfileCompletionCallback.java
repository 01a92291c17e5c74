package app.core;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileCompletionCallback implements lY {
    public static final ProfileCompletionCallback INSTANCE = new ProfileCompletionCallback();

    public ProfileCompletionCallback() {
    }

    @Override
    public final void ॱ(Object obj) {
        // The delivered value is ignored, and this callback holds no state.
        ProfileActivity.doNothing();
    }
}

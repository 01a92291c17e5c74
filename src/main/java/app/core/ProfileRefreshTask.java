package app.core;

/**
 * Action that, when run, calls refreshProfile for the held screen.
 */
final class ProfileRefreshTask implements lT {
    private final ProfileController controller;

    public ProfileRefreshTask(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ˏ() {
        ProfileController.refreshProfile(this.controller);
    }
}

package app.core;

/**
 * Action that, when run, calls refreshProfile for the held screen.
 */
final class ProfileRefreshTask implements lT {
    private final PhoneVerificationActivity controller;

    public ProfileRefreshTask(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ˏ() {
        PhoneVerificationActivity.refreshProfile(this.controller);
    }
}

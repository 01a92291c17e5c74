package app.core;
import io.reactivex.functions.Action;

/**
 * Action that, when run, calls refreshProfile for the held screen.
 */
final class ProfileRefreshTask implements Action {
    private final PhoneVerificationActivity controller;

    public ProfileRefreshTask(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void run() {
        PhoneVerificationActivity.refreshProfile(this.controller);
    }
}

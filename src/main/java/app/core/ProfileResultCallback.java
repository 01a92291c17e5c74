package app.core;

final class ProfileResultCallback implements lY {
    private final ProfileController controller;

    public ProfileResultCallback(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // The delivered value is ignored; only the held screen is passed on.
        ProfileController.onVerificationSuccess(this.controller);
    }
}

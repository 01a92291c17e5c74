package app.core;

final class ProfileErrorHandler implements lY {
    private final ProfileController controller;

    public ProfileErrorHandler(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Delivered values must be Throwable; any other type fails this cast.
        ProfileController.onVerificationError(this.controller, (Throwable) obj);
    }
}

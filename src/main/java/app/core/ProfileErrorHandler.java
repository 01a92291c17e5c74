package app.core;

final class ProfileErrorHandler implements lY {
    private final PhoneVerificationActivity controller;

    public ProfileErrorHandler(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Delivered values must be Throwable; any other type fails this cast.
        PhoneVerificationActivity.onVerificationError(this.controller, (Throwable) obj);
    }
}

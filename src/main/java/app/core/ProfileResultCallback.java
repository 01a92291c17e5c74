package app.core;

final class ProfileResultCallback implements lY {
    private final PhoneVerificationActivity controller;

    public ProfileResultCallback(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // The delivered value is ignored; only the held screen is passed on.
        PhoneVerificationActivity.onVerificationSuccess(this.controller);
    }
}

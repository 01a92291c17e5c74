package app.core;
import io.reactivex.functions.Consumer;

final class ProfileErrorHandler implements Consumer {
    private final PhoneVerificationActivity controller;

    public ProfileErrorHandler(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Delivered values must be Throwable; any other type fails this cast.
        PhoneVerificationActivity.onVerificationError(this.controller, (Throwable) obj);
    }
}

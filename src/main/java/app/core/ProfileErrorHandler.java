/*
 * RxJava Consumer that casts its value to Throwable and forwards it, together with the captured
 * controller, to ProfileController.onVerificationError.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ProfileErrorHandler implements Consumer {
    private final ProfileController controller;

    public ProfileErrorHandler(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void accept(Object obj) {
        ProfileController.onVerificationError(this.controller, (Throwable) obj);
    }
}

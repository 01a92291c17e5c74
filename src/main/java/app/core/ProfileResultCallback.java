/*
 * RxJava Consumer that ignores the emitted value and calls ProfileController.onVerificationSuccess
 * with the captured controller. Only the arrival of an item matters.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ProfileResultCallback implements Consumer {
    private final ProfileController controller;

    public ProfileResultCallback(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void accept(Object obj) {
        ProfileController.onVerificationSuccess(this.controller);
    }
}

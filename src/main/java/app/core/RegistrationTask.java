package app.core;
import io.reactivex.functions.Action;

/**
 * Action that starts registration on the captured activity when it is run.
 */
final class RegistrationTask implements Action {

    private final PhoneVerificationActivity registrationActivity;

    public RegistrationTask(PhoneVerificationActivity registrationActivity) {

        this.registrationActivity = registrationActivity;

    }

    @Override
    public final void run() {

        PhoneVerificationActivity.startRegistration(registrationActivity);

    }

}

/*
 * RxJava action that calls ProfileController.startRegistration with the controller captured at
 * construction each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

final class RegistrationTask implements Action {

    private final ProfileController registrationActivity;

    public RegistrationTask(ProfileController registrationActivity) {

        this.registrationActivity = registrationActivity;

    }

    @Override
    public final void run() {

        ProfileController.startRegistration(registrationActivity);

    }

}

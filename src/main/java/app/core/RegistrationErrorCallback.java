/*
 * RxJava consumer that casts each value to Throwable and passes it, with the captured controller,
 * to ProfileController.onRegistrationError.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class RegistrationErrorCallback implements Consumer {

    private final ProfileController registrationActivity;

    public RegistrationErrorCallback(ProfileController registrationActivity) {

        this.registrationActivity = registrationActivity;

    }

    @Override
    public final void accept(Object obj) {

        ProfileController.onRegistrationError(registrationActivity, (Throwable) obj);

    }

}

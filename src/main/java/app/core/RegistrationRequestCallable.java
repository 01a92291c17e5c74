/*
 * Callable that puts off ProfileController.requestRegistration for the captured controller and
 * request until call() runs, and lets any exception from that call propagate.
 */
package app.core;

import java.util.concurrent.Callable;

final class RegistrationRequestCallable implements Callable {

    private final ProfileController registrationActivity;

    private final AttachmentInfo request;

    public RegistrationRequestCallable(ProfileController registrationActivity, AttachmentInfo request) {

        this.registrationActivity = registrationActivity;
        this.request = request;

    }

    @Override
    public final Object call() throws Exception {

        return ProfileController.requestRegistration(registrationActivity, request);

    }

}

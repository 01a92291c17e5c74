/*
 * RxJava consumer for the registration auth response. It checks the auth value of the CsrAuth:
 * when that value is not empty, it stores the certificate on the callback's activity with the
 * private key captured at construction; otherwise it only logs a warning.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

final class RegistrationAuthCallback implements Consumer {

    private final CsrResultCallback callback;

    private final PrivateKey privateKey;

    public RegistrationAuthCallback(CsrResultCallback callback, PrivateKey privateKey) {

        this.callback = callback;
        this.privateKey = privateKey;

    }

    @Override
    public final void accept(Object obj) {

        CsrResultCallback csrResultCallback = this.callback;
        PrivateKey privateKey = this.privateKey;
        CsrAuth csrAuth = (CsrAuth) obj;
        if (Validation.AmountFormatter.isEmpty(csrAuth.getAuth())) {
            Logger2.logWarning("postUserDetails: received invalid auth");
        } else {
            Logger2.logInfo("postUserDetails: received auth");
            ProfileController.storeCertificate(csrResultCallback.activity, csrAuth, privateKey);
        }

    }

}

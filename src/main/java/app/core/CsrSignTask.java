/*
 * RxJava Action that, when run, calls the static ProfileController.saveCsrCertificate with the
 * controller, settings, CSR auth and private key captured at construction. It takes no value from
 * the stream, so all of its data comes from the constructor.
 */
package app.core;
import io.reactivex.functions.Action;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

final class CsrSignTask implements Action {
    private final ProfileController controller;
    private final UserSettings request;
    private final CsrAuth auth;
    private final PrivateKey key;

    public CsrSignTask(ProfileController phoneVerificationActivity, UserSettings userSettings, CsrAuth csrAuth, PrivateKey privateKey) {
        this.controller = phoneVerificationActivity;
        this.request = userSettings;
        this.auth = csrAuth;
        this.key = privateKey;
    }

    @Override
    public final void run() {
        ProfileController.saveCsrCertificate(this.controller, this.request, this.auth, this.key);
    }
}

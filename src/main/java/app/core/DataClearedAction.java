package app.core;

import io.reactivex.functions.Action;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

/**
 * Runs on the main thread once the contacts are cleared: the users check is required again and
 * the certificate is stored.
 */
final class DataClearedAction implements Action {
    private final ProfileController activity;
    private final UserSettings settings;
    private final CsrAuth auth;
    private final PrivateKey privateKey;

    DataClearedAction(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        this.activity = activity;
        this.settings = settings;
        this.auth = auth;
        this.privateKey = privateKey;
    }

    @Override
    public void run() {
        new CsrSignTask(activity, settings, auth, privateKey).run();
    }
}

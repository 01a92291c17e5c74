package app.core;

import android.content.DialogInterface;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

/**
 * "Keep" in the keep/clear-data dialog: the data of the earlier sync stays and the certificate is
 * stored.
 */
final class KeepDataClickListener implements DialogInterface.OnClickListener {
    private final ProfileController activity;
    private final CsrAuth auth;
    private final PrivateKey privateKey;

    KeepDataClickListener(ProfileController activity, CsrAuth auth, PrivateKey privateKey) {
        this.activity = activity;
        this.auth = auth;
        this.privateKey = privateKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CsrRetryClickListener(activity, auth, privateKey).onClick(dialog, which);
    }
}

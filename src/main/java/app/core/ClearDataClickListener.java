/*
 * Dialog click handler that holds the profile screen, settings, CSR response and private key, and
 * forwards each click to a new CsrSignClickListener built from them.
 */
package app.core;

import android.content.DialogInterface;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

/**
 * "Clear" in the keep/clear-data dialog: the stored contacts are cleared first, then the
 * certificate is stored (DataClearedAction).
 */
final class ClearDataClickListener implements DialogInterface.OnClickListener {
    private final ProfileController activity;
    private final UserSettings settings;
    private final CsrAuth auth;
    private final PrivateKey privateKey;

    ClearDataClickListener(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        this.activity = activity;
        this.settings = settings;
        this.auth = auth;
        this.privateKey = privateKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh listener is built per click, the dialog and which-button pass through unchanged,
        // and nothing is kept between clicks.
        new CsrSignClickListener(activity, settings, auth, privateKey).onClick(dialog, which);
    }
}

/*
 * Dialog button handler that passes its controller, UserSettings, CsrAuth and PrivateKey to the
 * static ProfileController.confirmCsrSave. All four are fixed at construction, so every click on
 * one instance confirms the same request.
 */
package app.core;

import android.content.DialogInterface;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

final class CsrSignClickListener implements DialogInterface.OnClickListener {
    private final ProfileController controller;
    private final UserSettings request;
    private final CsrAuth auth;
    private final PrivateKey key;

    public CsrSignClickListener(ProfileController phoneVerificationActivity, UserSettings userSettings, CsrAuth csrAuth, PrivateKey privateKey) {
        this.controller = phoneVerificationActivity;
        this.request = userSettings;
        this.auth = csrAuth;
        this.key = privateKey;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored, so every button this listener is attached to
        // behaves the same.
        ProfileController.confirmCsrSave(this.controller, this.request, this.auth, this.key);
    }
}

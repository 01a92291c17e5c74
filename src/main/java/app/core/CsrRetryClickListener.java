/*
 * Dialog button handler that hands the CsrAuth and PrivateKey captured at construction to the
 * controller's storeCertificate. It does this for whichever button it is set on, because the
 * dialog and button index are never read.
 */
package app.core;

import android.content.DialogInterface;

import java.security.PrivateKey;

import safaricom.alpha.bonga.models.api_responses.CsrAuth;

final class CsrRetryClickListener implements DialogInterface.OnClickListener {
    private final ProfileController controller;
    private final CsrAuth auth;
    private final PrivateKey key;

    public CsrRetryClickListener(ProfileController phoneVerificationActivity, CsrAuth csrAuth, PrivateKey privateKey) {
        this.controller = phoneVerificationActivity;
        this.auth = csrAuth;
        this.key = privateKey;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        controller.storeCertificate(this.auth, this.key);
    }
}

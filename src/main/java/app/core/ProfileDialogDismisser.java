/*
 * Completion action that, when run, passes the ProgressDialog given at construction to
 * ProfileRegistrationFragment.dismissProgress.
 */
package app.core;

import android.app.ProgressDialog;

import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;

public final class ProfileDialogDismisser implements CompletionAction {
    private final ProgressDialog dialog;

    public ProfileDialogDismisser(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        ProfileRegistrationFragment.dismissProgress(this.dialog);
    }
}

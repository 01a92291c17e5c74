/*
 * View click handler that passes the captured activity, EditText and Dialog to
 * ProfileActivity.submitNameChange. The EditText itself is passed rather than its text, so its
 * contents are whatever it holds at click time.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileDialogOkListener implements View.OnClickListener {
    private final ProfileActivity activity;
    private final Dialog dialog;
    private final EditText input;

    /**
     * The argument order is activity, then EditText, then Dialog, unlike the order the fields are
     * declared in.
     */
    public ProfileDialogOkListener(ProfileActivity profileActivity, EditText editText, Dialog dialog2) {
        this.activity = profileActivity;
        this.input = editText;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.submitNameChange(this.activity, this.input, this.dialog);
    }
}

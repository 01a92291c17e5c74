/*
 * Dialog click handler that forwards the clicked item or button index to
 * ProfileActivity.chooseImageSource for the captured activity. Mapping that index to a choice is
 * left to that method.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    private final ProfileActivity activity;

    public ProfileDialogClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileActivity.chooseImageSource(this.activity, i);
    }
}

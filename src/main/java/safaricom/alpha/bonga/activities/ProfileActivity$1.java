package safaricom.alpha.bonga.activities;

import android.view.View;

/**
 * Click handler for the cross in the name dialog; it only dismisses the activity's progressDialog.
 */
final class ProfileActivity$1 implements View.OnClickListener {
    private ProfileActivity activity;

    ProfileActivity$1(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.progressDialog.dismiss();
    }
}

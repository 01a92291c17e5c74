/*
 * Click listener that only dismisses the dialog passed to its constructor when the clicked view is
 * tapped.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private ProfileController activity;
    private Dialog dialog;

    DialogDismissClickListener(final ProfileController activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public final void onClick(final View view) {
        dialog.dismiss();
    }
}

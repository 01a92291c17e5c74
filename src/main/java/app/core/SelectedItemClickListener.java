/*
 * View click handler that hands the captured controller and Snackbar to
 * ProfileController.onActionClicked. The field named item holds that Snackbar, and the clicked
 * View is not passed on.
 */
package app.core;
import com.google.android.material.snackbar.Snackbar;

import android.view.View;

public final class SelectedItemClickListener implements View.OnClickListener {
    private final ProfileController controller;
    private final Snackbar item;

    public SelectedItemClickListener(ProfileController phoneVerificationActivity, Snackbar clickAction) {
        this.controller = phoneVerificationActivity;
        this.item = clickAction;
    }

    @Override
    public final void onClick(View view) {
        ProfileController.onActionClicked(this.controller, this.item);
    }
}

/*
 * When a compound button's checked state changes, passes the stored BongaApplication and the new
 * state to DevActivity.setBackupEnabled. The button argument itself is not used.
 */
package app.core;

import android.widget.CompoundButton;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ToggleListener(BongaApplication application) {
        this.application = application;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DevActivity.setBackupEnabled(this.application, isChecked);
    }

    private final BongaApplication application;
}

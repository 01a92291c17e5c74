/*
 * When a compound button's checked state changes, passes the stored BongaApplication and the new
 * state to DevActivity.setFileLogEnabled. The button argument itself is not used.
 */
package app.core;

import android.widget.CompoundButton;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class FileLogToggleListener implements CompoundButton.OnCheckedChangeListener {
    public FileLogToggleListener(BongaApplication application) {
        this.application = application;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DevActivity.setFileLogEnabled(this.application, isChecked);
    }

    private final BongaApplication application;
}

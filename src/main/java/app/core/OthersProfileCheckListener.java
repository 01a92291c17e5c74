/*
 * Check-change listener that passes each new checked state straight to
 * OthersProfileActivity.saveMutedState for the captured activity. Every toggle therefore triggers
 * a save, and the button that changed is never consulted.
 */
package app.core;

import android.widget.CompoundButton;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final OthersProfileActivity activity;

    public OthersProfileCheckListener(OthersProfileActivity othersProfileActivity) {
        this.activity = othersProfileActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OthersProfileActivity.saveMutedState(this.activity, z);
    }
}

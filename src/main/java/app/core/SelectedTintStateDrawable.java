/*
 * Shows the same drawable in every state, tinted with a fixed colour using SRC_ATOP while selected
 * and untinted otherwise.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectedTintStateDrawable extends StateListDrawable {
    private int selectedColor;

    public SelectedTintStateDrawable(Drawable d, int selectedColor) {
        super();
        this.selectedColor = selectedColor;
        // Both entries hold the same drawable, so every state set finds a match. The selected
        // entry comes first because the first matching entry wins.
        addState(new int[]{android.R.attr.state_selected}, d);
        addState(new int[]{}, d);
    }

    @Override
    protected final boolean onStateChange(int[] states) {
        boolean stateful = false;
        // Any occurrence of state_selected marks the drawable as selected.
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                stateful = true;
            }
        }
        if (stateful) {
            super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        // Returns the superclass result so the state-list switch still reports whether the
        // drawable changed.
        return super.onStateChange(states);
    }

    @Override
    public final boolean isStateful() {
        // Always reports stateful, so the view passes its state changes and onStateChange can
        // apply the tint.
        return true;
    }
}

/*
 * Non-instantiable holder; its nested Builder is AppCompat's AlertDialog.Builder under this name
 * and adds nothing.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A list dialog of actions (AlertDialog).
 */
public final class ActionDialog {
    private ActionDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat alert dialog, built with DialogBuilder (AlertDialog.Builder with a theme).
 */
public class CompatAlertDialog extends AlertDialog {
    protected CompatAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context, int theme) {
            super(context, theme);
        }
    }
}

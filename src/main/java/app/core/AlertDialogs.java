/*
 * Non-instantiable holder whose nested Builder is AppCompat's AlertDialog.Builder with nothing
 * added.
 */
package app.core;

import android.content.Context;

/**
 * The app's alert dialogs (AppCompat).
 */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

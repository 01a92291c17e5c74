/*
 * A dialog click listener shared through the single INSTANCE. On any button it passes the dialog
 * to DevActivity.dismissDialog and ignores which button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DevActivity.dismissDialog(dialog);
    }
}

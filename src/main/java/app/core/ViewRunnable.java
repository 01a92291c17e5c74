/*
 * Runnable that calls PayInDialog.access$6000 with the dialog and view captured at construction,
 * each time it is run.
 */
package app.core;

import android.view.View;

final class ViewRunnable implements Runnable {
    private final PayInDialog target;
    private final View view;

    public ViewRunnable(PayInDialog target, View view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        PayInDialog.access$6000(this.target, this.view);
    }
}

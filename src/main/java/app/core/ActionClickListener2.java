/*
 * Click listener that ignores the clicked view and calls PayInDialog.access$4700 with the
 * PayInDialog given to its constructor.
 */
package app.core;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
    private final PayInDialog target;

    public ActionClickListener2(PayInDialog target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PayInDialog.access$4700(this.target);
    }
}

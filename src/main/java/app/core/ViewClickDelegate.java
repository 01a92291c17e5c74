/*
 * Click listener bound to one PayInDialog; every click is forwarded with the clicked view to the
 * static PayInDialog.onViewClicked.
 */
package app.core;

import android.view.View;

final class ViewClickDelegate implements View.OnClickListener
{
    private final PayInDialog dialog;
    
    public ViewClickDelegate(final PayInDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        PayInDialog.onViewClicked(this.dialog, view);
    }
}

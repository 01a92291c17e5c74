/*
 * Click listener created by RequestMoneyActivity for its submit button, holding a reference to
 * that activity.
 */
package app.core;

import android.view.View;

final class RequestButtonListener implements View.OnClickListener {

    private RequestMoneyActivity activity;

    RequestButtonListener(final RequestMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

}

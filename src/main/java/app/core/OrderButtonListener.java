/*
 * Click listener holding the OrderDetailFragment it was created for; OrderDetailFragment attaches
 * it to its submit button.
 */
package app.core;

import android.view.View;

final class OrderButtonListener implements View.OnClickListener {

    private OrderDetailFragment fragment;

    OrderButtonListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}

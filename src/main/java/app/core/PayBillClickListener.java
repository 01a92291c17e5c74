/*
 * Click listener bound to one PayBillFragment; any click calls PayBillFragment.showRecentsAnimated
 * with that fragment, whatever view was clicked.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillClickListener implements View.OnClickListener {

    private final PayBillFragment m_fragment;

    public PayBillClickListener(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PayBillFragment.showRecentsAnimated(m_fragment);
    }
}

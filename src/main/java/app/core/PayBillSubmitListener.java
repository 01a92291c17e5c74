/*
 * Click listener bound to one PayBillFragment; each click calls PayBillFragment.resetForm with it,
 * whichever view fired.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillSubmitListener implements View.OnClickListener {

    private final PayBillFragment m_fragment;

    public PayBillSubmitListener(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PayBillFragment.resetForm(m_fragment);
    }
}

/*
 * Click listener bound to one PayBillFragment; each click calls PayBillFragment.onBackToRecents
 * with that fragment, and the clicked view itself is not used.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillConfirmListener implements View.OnClickListener {

    private final PayBillFragment m_fragment;

    public PayBillConfirmListener(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PayBillFragment.onBackToRecents(m_fragment);
    }
}

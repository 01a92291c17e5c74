/*
 * Adapts the ProgressView callback: each setProgress value is forwarded unchanged, with the held
 * fragment, to PayBillFragment.onRecentSelected.
 */
package app.core;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillIndexListener implements ProgressView {

    private final PayBillFragment m_fragment;

    public PayBillIndexListener(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void setProgress(int pos) {
        PayBillFragment.onRecentSelected(m_fragment, pos);
    }
}

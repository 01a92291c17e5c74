/*
 * RxJava Action holding one MpesaTabFragment; when run it calls the static requestBalanceWithPin
 * with that instance.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabCallback implements Action {

    private final MpesaTabFragment m_fragment;

    public MpesaTabCallback(MpesaTabFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void run() {
        MpesaTabFragment.requestBalanceWithPin(m_fragment);
    }
}

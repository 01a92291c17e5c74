/*
 * Consumer bound to one PayBillFragment that passes each received ArrayList of BillAvatar recents,
 * with that fragment, to PayBillFragment.showRecents.
 */
package app.core;
import safaricom.alpha.bonga.models.BillAvatar;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillResultConsumer implements Consumer<ArrayList<BillAvatar>> {

    private final PayBillFragment m_fragment;

    public PayBillResultConsumer(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(ArrayList<BillAvatar> recents) {
        PayBillFragment.showRecents(m_fragment, recents);
    }
}

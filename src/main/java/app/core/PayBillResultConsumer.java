package app.core;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import safaricom.alpha.bonga.fragments.PayBillFragment;

/**
 * Consumer that hands the loaded recents list to the fragment for display.
 */
public final class PayBillResultConsumer implements Consumer<ArrayList<AttachmentInfo>> {

    private final PayBillFragment m_fragment;

    public PayBillResultConsumer(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(ArrayList<AttachmentInfo> recents) {
        PayBillFragment.showRecents(m_fragment, recents);
    }
}

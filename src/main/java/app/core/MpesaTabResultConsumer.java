/*
 * RxJava Consumer bound to one MpesaTabFragment; each AttachmentInfo it receives is handed, with
 * that fragment, to the static MpesaTabFragment.loadAvatar.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabResultConsumer implements Consumer<AttachmentInfo> {

    private final MpesaTabFragment m_fragment;

    public MpesaTabResultConsumer(MpesaTabFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(AttachmentInfo avatar) {
        MpesaTabFragment.loadAvatar(m_fragment, avatar);
    }
}

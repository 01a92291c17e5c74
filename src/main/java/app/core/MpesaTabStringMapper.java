/*
 * RxJava Function bound to one MpesaTabFragment that turns each string message into the
 * SingleSource of AttachmentInfo returned by MpesaTabFragment.showBalanceResult for that fragment
 * and message.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabStringMapper implements Function<String, SingleSource<AttachmentInfo>> {

    private final MpesaTabFragment m_fragment;

    public MpesaTabStringMapper(MpesaTabFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public SingleSource<AttachmentInfo> apply(String message) {
        return MpesaTabFragment.showBalanceResult(m_fragment, message);
    }
}

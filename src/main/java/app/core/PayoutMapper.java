package app.core;

import app.core.lZ;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

public final class PayoutMapper implements lZ {
    private final KapuPayoutFragment fragment;

    public PayoutMapper(KapuPayoutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Delegates to KapuPayoutFragment.fetchPayout with the captured fragment. The input must be a
     * GroupWallet.
     */
    @Override
    public Object ˏ(Object groupWallet) {
        return KapuPayoutFragment.fetchPayout(fragment, (GroupWallet) groupWallet);
    }
}

/*
 * Rx mapping function that passes each GroupWallet, together with the fragment given at
 * construction, to KapuPayoutFragment.fetchPayout and returns the result.
 */
package app.core;

import io.reactivex.functions.Function;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

public final class PayoutMapper implements Function {
    private final KapuPayoutFragment fragment;

    public PayoutMapper(KapuPayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object groupWallet) {
        return KapuPayoutFragment.fetchPayout(fragment, (GroupWallet) groupWallet);
    }
}

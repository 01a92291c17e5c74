/*
 * Rx mapping function that converts an emitted list of group wallets into display items by
 * delegating to KapuPayoutFragment.fromList.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Function;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

public final class PayoutListMapper implements Function {
    public static final PayoutListMapper INSTANCE = new PayoutListMapper();

    public PayoutListMapper() { }

    @Override
    public Object apply(Object groupWallets) {
        return KapuPayoutFragment.fromList((List) groupWallets);
    }
}

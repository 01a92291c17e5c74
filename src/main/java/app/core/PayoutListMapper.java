package app.core;

import java.util.List;

import app.core.lZ;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

public final class PayoutListMapper implements lZ {
    public static final PayoutListMapper INSTANCE = new PayoutListMapper();

    public PayoutListMapper() { }

    /**
     * Converts the whole group wallet list in one call to KapuPayoutFragment.fromList.
     */
    @Override
    public Object ˏ(Object groupWallets) {
        return KapuPayoutFragment.fromList((List) groupWallets);
    }
}

package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.fragments.KapuHomeFragment;

/**
 * Receives what the Pockets tab's sync delivers (the stored wallets, one list per sync) and logs
 * each wallet through KapuHomeFragment.onPocketUpdated.
 */
public final class KapuHomeDmHandler implements Consumer<Object> {
    public static final KapuHomeDmHandler INSTANCE = new KapuHomeDmHandler();

    private KapuHomeDmHandler() {
    }

    @Override
    public final void accept(Object value) {
        if (value instanceof List) {
            for (Object wallet : (List) value) {
                if (wallet instanceof GroupWallet) {
                    KapuHomeFragment.onPocketUpdated((GroupWallet) wallet);
                }
            }
        } else if (value instanceof GroupWallet) {
            KapuHomeFragment.onPocketUpdated((GroupWallet) value);
        }
    }
}

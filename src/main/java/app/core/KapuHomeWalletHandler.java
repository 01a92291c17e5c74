/*
 * Shared stateless Consumer that casts each emitted item to GroupWallet and passes it to
 * KapuHomeFragment.onPocketUpdated.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.KapuHomeFragment;

public final class KapuHomeWalletHandler implements Consumer {
    public static final KapuHomeWalletHandler INSTANCE = new KapuHomeWalletHandler();

    @Override
    public final void accept(Object obj) {
        KapuHomeFragment.onPocketUpdated((GroupWallet) obj);
    }
}

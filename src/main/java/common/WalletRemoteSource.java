package common;

import app.core.GroupWalletRepository;
import app.core.Logger2;

/**
 * Refreshes one pocket from the pockets service (details and members), in the background; the
 * wallet screen's lists follow the stored rows.
 */
public final class WalletRemoteSource {
    private WalletRemoteSource() {
    }

    public static void refreshDetails(String walletJid) {
        if (walletJid == null) {
            return;
        }
        GroupWalletRepository.refreshWallet(walletJid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(wallet -> Logger2.log("Refreshed pocket %s", walletJid), Logger2::e);
    }
}

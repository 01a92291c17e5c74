/*
 * Shared stateless function that casts its input to Wallet and returns WalletSync.mapWallet of it;
 * other types throw ClassCastException.
 */
package app.core;

import safaricom.alpha.bonga.models.Wallet;

final class WalletMapper implements Function2 {
    public static final WalletMapper instance;

    @Override
    public final Object apply(Object object) {
        return WalletSync.mapWallet((Wallet)object);
    }

    static {
        instance = new WalletMapper();
    }

    public WalletMapper() {
    }
}

package app.core;

import io.reactivex.Single;

import safaricom.alpha.bonga.models.Wallet;

/**
 * The wallet an invite names, as the pockets service describes it (a details request to the
 * wallet's jid).
 */
public final class WalletSource {
    private WalletSource() {
    }

    public static Single<Wallet> fromJid(final String walletJid) {
        return Single.defer(() -> GroupWalletRepository.fetchDetails(org.jxmpp.jid.impl.JidCreate.from(walletJid)))
                .map(wallet -> {
                    if (wallet.getJid() == null) {
                        wallet.setJid(walletJid);
                    }
                    if (wallet.getMembershipStatus() == null) {
                        wallet.setMembershipStatus("invited");
                    }
                    return wallet;
                });
    }
}

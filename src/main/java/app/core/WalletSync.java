package app.core;

import io.reactivex.SingleSource;

import safaricom.alpha.bonga.models.Wallet;

/**
 * The steps of storing a received invite (InviteListener's chain): save the wallet, add the user
 * as an invited member, log the result.
 */
final class WalletSync {
    private WalletSync() {
    }

    static SingleSource mapWallet(Wallet wallet) {
        return InviteListener.saveWallet(wallet);
    }

    static GroupWallet mapGroupWallet(GroupWallet wallet) {
        return InviteListener.addInvitedMember((WalletRecord) wallet);
    }

    static void handleResult(Long walletId) {
        InviteListener.logInvite(walletId);
    }
}

/*
 * ViewModel holding a wallet's numeric id and the wallet repository passed in by its factory.
 */
package app.core;

import androidx.lifecycle.ViewModel;

public final class WalletDetailViewModel extends ViewModel {

    public long walletId;

public ServiceHolder walletRepository;


    public WalletDetailViewModel( long walletId,  ServiceHolder mWalletRepository) {
        this.walletId = walletId;
        this.walletRepository = mWalletRepository;
    }
}

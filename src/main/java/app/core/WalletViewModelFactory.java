/*
 * ViewModelProvider factory that hands its stored wallet id and repository to a new
 * WalletViewModel on each create call. modelClass is ignored, and a null id is passed through
 * unchanged.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WalletViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public WalletViewModelFactory(Long walletId, ServiceHolder mWalletRepository) {
        this.walletId = walletId;
        this.walletRepository = mWalletRepository;
    }

    private ServiceHolder walletRepository;
    private Long walletId;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new WalletViewModel(walletId,walletRepository);
    }
}

package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WalletDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public WalletDetailViewModelFactory(long walletId,ServiceHolder mWalletRepository) {
        this.walletId = walletId;
        this.walletRepository = mWalletRepository;
    }

    private ServiceHolder walletRepository;
    private long walletId;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new WalletDetailViewModel(walletId,walletRepository);
    }
}

/*
 * ViewModelProvider factory with two modes, chosen by which constructor is used. The two-argument
 * constructor makes create return a WalletDetailViewModel. The six-argument constructor sets
 * transactionModel, so create returns a TransactionViewModel built from the stored kapuId,
 * timestamp, label, storage and settings.
 */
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

    /** The wallet screen's factory: builds its TransactionViewModel from these values. */
    private String kapuId;
    private Long timestamp;
    private String label;
    private SessionHolder storage;
    private SettingsHolder api;
    private boolean transactionModel;

    public WalletDetailViewModelFactory(ServiceHolder walletRepository, String kapuId, Long walletId, String label, SessionHolder storage, SettingsHolder api) {
        this.walletRepository = walletRepository;
        this.kapuId = kapuId;
        this.timestamp = walletId;
        // The boxed id is kept as it is for TransactionViewModel and unboxed for walletId, with
        // null mapped to 0; a null id therefore gives a timestamp of null and a walletId of 0.
        this.walletId = walletId == null ? 0L : walletId;
        this.label = label;
        this.storage = storage;
        this.api = api;
        this.transactionModel = true;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (transactionModel) {
            return (T) new TransactionViewModel(walletRepository, kapuId, timestamp, label, storage, api);
        }
        return (T) new WalletDetailViewModel(walletId,walletRepository);
    }
}

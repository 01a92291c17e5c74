package app.core;

import androidx.lifecycle.ViewModel;

public class TransferViewModel extends ViewModel {

    private final ServiceHolder walletRepository;


    public Long timestamp;
    public String label;
public final SessionHolder storage;

    public final SettingsHolder api;

    /**
     * What the wallet screen's tabs read: the stored rows (under the three names the tabs use), the
     * pocket's jid (walletId) and its row id (localWalletId).
     */
    public final WalletTabs repository;
    public final WalletTabs sessionHolder;
    public final WalletTabs settingsHolder;
    public final String walletId;
    public final Long localWalletId;




    /**
     * The constructor is package-private, so code outside this package builds this model through
     * TransferViewModelFactory.
     */
    TransferViewModel(ServiceHolder walletRepository, String label, Long timestamp, SessionHolder storage, SettingsHolder api) {
        this.walletRepository = walletRepository;
        this.label = label;
        this.timestamp = timestamp;
        this.storage = storage;
        this.api = api;
        this.repository = new WalletTabs();
        this.sessionHolder = this.repository;
        this.settingsHolder = this.repository;
        this.walletId = label;
        this.localWalletId = timestamp;
    }

}

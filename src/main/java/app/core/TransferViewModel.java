package app.core;

import androidx.lifecycle.ViewModel;

public class TransferViewModel extends ViewModel {

    private final ServiceHolder walletRepository;


    public Long timestamp;
    public String label;
public final SessionHolder storage;

    public final SettingsHolder api;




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
    }

}

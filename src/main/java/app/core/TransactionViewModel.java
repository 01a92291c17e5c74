package app.core;

import androidx.lifecycle.ViewModel;

/**
 * Holds a name, a label, a timestamp and three collaborators passed in at construction. It has no
 * behaviour of its own.
 */
public class TransactionViewModel extends ViewModel {

    public String name;
    private String label;
public ServiceHolder walletRepository;



    public Long timestamp;

    public TransactionViewModel(ServiceHolder walletRepository, String name, Long timestamp, String label, SessionHolder storage, SettingsHolder api) {
        this.walletRepository = walletRepository;
        this.name = name;
        this.label = label;
        this.timestamp = timestamp;
        this.storage = storage;
        this.api = api;
    }

    public SettingsHolder api;


    private SessionHolder storage;

    /** The wallet repository (the .kt screen's name for it). */
    public ServiceHolder getApi() {
        return walletRepository;
    }

    /** The wallet's remote id (the kapu id). */
    public String getKapuId() {
        return name;
    }

    /** The wallet's row id. */
    public Long getTimestamp() {
        return timestamp;
    }

    public SettingsHolder getSettings() {
        return api;
    }

}

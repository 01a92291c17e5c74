package app.core;

import androidx.lifecycle.ViewModel;

/**
 * Keeps a timestamp and a service holder. The timestamp is a boxed Long and may be null.
 */
public class WalletViewModel extends ViewModel {

    public Long timestamp;


    public ServiceHolder walletRepository;
    /** The same repository under the name the payments screen reads. */
    public ServiceHolder serviceHolder;

    public WalletViewModel(Long timestamp, ServiceHolder walletRepository) {
        this.timestamp = timestamp;
        this.walletRepository = walletRepository;
        this.serviceHolder = walletRepository;
    }

}

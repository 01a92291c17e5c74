/*
 * ViewModelProvider factory that stores a wallet repository, a label, a timestamp, a session
 * holder and a settings holder, and passes them in that order to a new TransferViewModel on each
 * create call. modelClass is ignored, so every request gets a TransferViewModel cast to the
 * requested type.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TransferViewModelFactory extends ViewModelProvider.NewInstanceFactory {





    public TransferViewModelFactory(ServiceHolder walletRepository, String label, Long  timestamp, SessionHolder storage, SettingsHolder api) {
        this.walletRepository = walletRepository;
        this.label = label;
        this.timestamp = timestamp;
        this.storage = storage;
        this.api = api;
    }

    private String label;

    private ServiceHolder walletRepository;
    private SettingsHolder api;

    private SessionHolder storage;

    private Long timestamp;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new TransferViewModel(walletRepository,label,timestamp, storage,api);
    }
}

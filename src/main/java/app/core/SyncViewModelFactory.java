/*
 * ViewModelProvider factory that stores three dependencies and builds a new SyncViewModel from
 * them on each create call, in the order the view model's constructor takes them. create ignores
 * modelClass and casts the result to the requested type.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SyncViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public SyncViewModelFactory(ApiClientHolder transactionRepository, ServiceHolder walletRepository, UserManager userManager) {
        this.transactionRepository = transactionRepository;
        this.walletRepository = walletRepository;
        this.balanceRepository = userManager;
    }

    private ServiceHolder walletRepository;
    private UserManager balanceRepository;


    private ApiClientHolder transactionRepository;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SyncViewModel( transactionRepository,walletRepository,balanceRepository);
    }
}

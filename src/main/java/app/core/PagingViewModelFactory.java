/*
 * ViewModelProvider factory that keeps the three dependencies given to its constructor and passes
 * them to a new PagingViewModel on each create call. create ignores modelClass and always returns
 * a PagingViewModel cast to the requested type.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PagingViewModelFactory extends ViewModelProvider.NewInstanceFactory {


    public PagingViewModelFactory(ServiceHolder walletRepository, ApiClientHolder transactionRepository, UserManager userManager) {
        this.walletRepository = walletRepository;
        this.transactionRepository = transactionRepository;
        this.balanceRepository = userManager;
    }

    private ServiceHolder walletRepository;
    private UserManager balanceRepository;



    private ApiClientHolder transactionRepository;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PagingViewModel(walletRepository, transactionRepository,balanceRepository);
    }
}

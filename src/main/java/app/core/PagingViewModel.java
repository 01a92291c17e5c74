/*
 * ViewModel holding paging counters (limit, offset and total) and the three dependencies passed in
 * by PagingViewModelFactory. The counters start at zero, and nothing in this class changes them.
 */
package app.core;

import androidx.lifecycle.ViewModel;

public class PagingViewModel extends ViewModel {
    public int limit;
    public int offset;
    public int total;


    public ServiceHolder walletRepository;

    public PagingViewModel(ServiceHolder walletRepository, ApiClientHolder transactionRepository, UserManager userManager) {
        this.walletRepository = walletRepository;
        this.transactionRepository = transactionRepository;
        this.balanceRepository = userManager;
    }

    private ApiClientHolder transactionRepository;


    private UserManager balanceRepository;



}

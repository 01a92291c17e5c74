/*
 * ViewModel carrying the dependencies built by SyncViewModelFactory. The same ServiceHolder
 * instance is exposed as both walletRepository and serviceHolder, while the ApiClientHolder and
 * UserManager are kept private.
 */
package app.core;

import androidx.lifecycle.ViewModel;

public class SyncViewModel extends ViewModel {
    private ApiClientHolder transactionRepository;
    private UserManager balanceRepository;
public ServiceHolder walletRepository;
    /** The wallet repository under the name the invites screen reads. */
    public ServiceHolder serviceHolder;



    public SyncViewModel( ApiClientHolder transactionRepository,  ServiceHolder walletRepository, UserManager userManager) {
        this.transactionRepository = transactionRepository;
        this.walletRepository = walletRepository;
        this.serviceHolder = walletRepository;
        this.balanceRepository = userManager;
    }

}

package app.core;

/** The stored wallets (KapuWallet DAO) for the create screens' repository. */
public final class GroupWalletLocalDataSource {
    private static GroupWalletLocalDataSource instance;
    public final AppExecutors executors;
    public final WalletDao2 walletDao;

    private GroupWalletLocalDataSource(AppExecutors executors, WalletDao2 walletDao) {
        this.executors = executors;
        this.walletDao = walletDao;
    }

    public static synchronized GroupWalletLocalDataSource getInstance(AppExecutors executors, WalletDao2 walletDao) {
        if (instance == null) {
            instance = new GroupWalletLocalDataSource(executors, walletDao);
        }
        return instance;
    }
}

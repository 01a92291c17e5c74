package app.core;

/** The stored wallets (KapuWallet DAO) for the wallet repository. */
public final class WalletLocalDataSource {
    private static WalletLocalDataSource instance;
    public final AppExecutors executors;
    public final WalletDao2 walletDao;

    private WalletLocalDataSource(AppExecutors executors, WalletDao2 walletDao) {
        this.executors = executors;
        this.walletDao = walletDao;
    }

    public static synchronized WalletLocalDataSource getInstance(AppExecutors executors, WalletDao2 walletDao) {
        if (instance == null) {
            instance = new WalletLocalDataSource(executors, walletDao);
        }
        return instance;
    }
}

/*
 * Holds a single shared pairing of the executors and the wallet DAO, created lazily on the first
 * getInstance call.
 */
package app.core;

/** The stored wallets (KapuWallet DAO) for the wallet repository. */
public final class WalletLocalDataSource {
    private static WalletLocalDataSource instance;
    public final AppExecutors executors;
    public final GroupWalletDao walletDao;

    private WalletLocalDataSource(AppExecutors executors, GroupWalletDao walletDao) {
        this.executors = executors;
        this.walletDao = walletDao;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; after that the arguments
     * are ignored and every caller gets the first pair.
     */
    public static synchronized WalletLocalDataSource getInstance(AppExecutors executors, GroupWalletDao walletDao) {
        if (instance == null) {
            instance = new WalletLocalDataSource(executors, walletDao);
        }
        return instance;
    }
}

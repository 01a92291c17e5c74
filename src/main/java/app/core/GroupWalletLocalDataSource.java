/*
 * Keeps one process-wide instance that pairs the executors with the wallet DAO, created lazily
 * under the class lock.
 */
package app.core;

/** The stored wallets (KapuWallet DAO) for the create screens' repository. */
public final class GroupWalletLocalDataSource {
    private static GroupWalletLocalDataSource instance;
    public final AppExecutors executors;
    public final GroupWalletDao walletDao;

    private GroupWalletLocalDataSource(AppExecutors executors, GroupWalletDao walletDao) {
        this.executors = executors;
        this.walletDao = walletDao;
    }

    /**
     * The first call's arguments win: later calls return the existing instance and ignore the
     * executors and DAO they pass.
     */
    public static synchronized GroupWalletLocalDataSource getInstance(AppExecutors executors, GroupWalletDao walletDao) {
        if (instance == null) {
            instance = new GroupWalletLocalDataSource(executors, walletDao);
        }
        return instance;
    }
}

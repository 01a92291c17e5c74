/*
 * Keeps one process-wide repository that bundles the local and remote wallet sources with the
 * contacts and messages objects, created on the first getInstance call and returned unchanged
 * afterwards.
 */
package app.core;

/** The wallets: stored rows, the pockets service, contacts and messages. */
public final class WalletRepository {
    private static WalletRepository instance;
    public final WalletLocalDataSource local;
    public final WalletRemoteDataSource remote;
    public final Object contacts;
    public final Object messages;

    private WalletRepository(WalletLocalDataSource local, WalletRemoteDataSource remote, Object contacts, Object messages) {
        this.local = local;
        this.remote = remote;
        this.contacts = contacts;
        this.messages = messages;
    }

    /**
     * Synchronized lazy creation: the first caller's four arguments fix the instance, and any
     * later call returns that instance whatever it passes.
     */
    public static synchronized WalletRepository getInstance(WalletLocalDataSource local, WalletRemoteDataSource remote, Object contacts, Object messages) {
        if (instance == null) {
            instance = new WalletRepository(local, remote, contacts, messages);
        }
        return instance;
    }
}

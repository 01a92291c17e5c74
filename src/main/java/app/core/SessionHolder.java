/*
 * Holds one process-wide SessionHolder, created lazily with double-checked locking on the volatile
 * instance. Only the arguments of the first getInstance call are stored; later calls return that
 * instance and ignore their own arguments, even if they differ.
 */
package app.core;

public class SessionHolder {
    private static volatile SessionHolder instance;

    public ServiceBinder walletStore;
    private HakikishaRepository sessionStore;

    private SessionHolder(ServiceBinder walletStore, HakikishaRepository sessionStore) {
        this.walletStore = walletStore;
        this.sessionStore = sessionStore;
    }

    public static SessionHolder getInstance(ServiceBinder walletStore, HakikishaRepository sessionStore) {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder(walletStore, sessionStore);
                }
            }

        }
        return instance;
    }
}

package app.core;

public final class ServiceHolder {
    private static ServiceHolder instance = null;
    private static final Object LOCK = new Object();

    public final ResultGate wallet;
    /** The same gate under the name the list screens read (database.wallet is the wallet DAO). */
    public final ResultGate database;
    /** The same gate under the name the invites screen reads. */
    public final ResultGate resultGate;
    /** This holder under the name the payments screen reads (walletRepository.wallet). */
    public final ServiceHolder walletRepository = this;
    private final WalletManager walletManager;
    private final SettingsHolder settingsHolder;
    private final SessionHolder sessionHolder;

    /**
     * The create screens' form: the wallet, member and transaction sources. They share the one
     * holder (built over the same wallet DAO).
     */
    public static synchronized ServiceHolder getInstance(GroupWalletLocalDataSource walletLocal, GroupWalletRemoteDataSource walletRemote,
                                                         GroupMemberRepository members, GroupTransactionRepository transactions) {
        if (instance == null) {
            instance = new ServiceHolder(ResultGate.getInstance(walletLocal.executors, walletLocal.walletDao),
                    WalletManager.InstanceHolder.getInstance(), null, null);
        }
        return instance;
    }

    /** The stored wallets (the wallet screen's data source). */
    public WalletDataSource getResultGate() {
        return wallet;
    }

    private ServiceHolder(ResultGate wallet, WalletManager walletManager, SettingsHolder settingsHolder, SessionHolder sessionHolder) {
        this.wallet = wallet;
        this.database = wallet;
        this.resultGate = wallet;
        this.walletManager = walletManager;
        this.settingsHolder = settingsHolder;
        this.sessionHolder = sessionHolder;
    }

    /**
     * Arguments are used only on the first call; later calls return the first instance and ignore
     * theirs. The method is synchronized, so only one caller can create the instance.
     */
    public static synchronized ServiceHolder getInstance(ResultGate wallet, WalletManager walletManager, SettingsHolder settingsHolder, SessionHolder sessionHolder) {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new ServiceHolder(wallet, walletManager, settingsHolder, sessionHolder);
            }
        }

        return instance;
    }
}

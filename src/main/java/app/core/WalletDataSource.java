package app.core;

/**
 * The wallet screen's access to the stored wallets (the KapuWallet DAO).
 */
public class WalletDataSource {
    private final GroupWalletDao walletDao;

    public WalletDataSource(GroupWalletDao walletDao) {
        this.walletDao = walletDao;
    }

    public GroupWalletDao getWalletDao() {
        return walletDao;
    }

    /** Writes a changed wallet back (e.g. its viewed flag) and passes it on. */
    public static GroupWallet toWallet(WalletDataSource dataSource, GroupWallet wallet) {
        dataSource.walletDao.update(wallet);
        return wallet;
    }
}

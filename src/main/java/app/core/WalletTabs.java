package app.core;

/**
 * The wallet screen's tabs' access to the stored rows: database.contributionDao and
 * database.walletDao are the transactions (KapuTransaction), database.memberDao the members
 * (KapuMember).
 */
public final class WalletTabs {
    public final Daos database;

    WalletTabs() {
        this.database = new Daos();
    }

    public static final class Daos {
        public final TransactionDao contributionDao;
        public final TransactionDao walletDao;
        public final InviteDao memberDao;

        Daos() {
            safaricom.alpha.bonga.database.BongaDatabase db = GroupWalletRepository.database();
            this.contributionDao = db.getGroupTransactionDao();
            this.walletDao = this.contributionDao;
            this.memberDao = db.getGroupMemberDao();
        }
    }
}

/*
 * Lazily creates one repository that pairs the local and remote transaction data sources, and
 * exposes both as public final fields.
 */
package app.core;

/** The pocket transactions: stored rows and the pockets service. */
public final class GroupTransactionRepository {
    private static GroupTransactionRepository instance;
    public final GroupTransactionLocalDataSource local;
    public final GroupTransactionRemoteDataSource remote;

    private GroupTransactionRepository(GroupTransactionLocalDataSource local, GroupTransactionRemoteDataSource remote) {
        this.local = local;
        this.remote = remote;
    }

    /**
     * Because instance is set only while it is null, the pair passed on the first call wins.
     * synchronized prevents two racing callers from building two repositories.
     */
    public static synchronized GroupTransactionRepository getInstance(GroupTransactionLocalDataSource local, GroupTransactionRemoteDataSource remote) {
        if (instance == null) {
            instance = new GroupTransactionRepository(local, remote);
        }
        return instance;
    }
}

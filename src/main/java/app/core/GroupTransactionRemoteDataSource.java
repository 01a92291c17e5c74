package app.core;

/** The pockets service side of the transactions (balance, pay out: GroupWalletRepository). */
public final class GroupTransactionRemoteDataSource {
    private static GroupTransactionRemoteDataSource instance;

    private GroupTransactionRemoteDataSource() {
    }

    public static synchronized GroupTransactionRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new GroupTransactionRemoteDataSource();
        }
        return instance;
    }
}

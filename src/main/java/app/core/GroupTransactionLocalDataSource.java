/*
 * A process-wide holder for the executors and the transaction DAO, created on first request and
 * shared by every later caller.
 */
package app.core;

/** The stored pocket transactions (KapuTransaction DAO). */
public final class GroupTransactionLocalDataSource {
    private static GroupTransactionLocalDataSource instance;
    public final AppExecutors executors;
    public final TransactionDao transactionDao;

    private GroupTransactionLocalDataSource(AppExecutors executors, TransactionDao transactionDao) {
        this.executors = executors;
        this.transactionDao = transactionDao;
    }

    /**
     * Only the first call's executors and transactionDao are stored. Any later arguments are
     * silently ignored, and the lock makes that first creation happen once.
     */
    public static synchronized GroupTransactionLocalDataSource getInstance(AppExecutors executors, TransactionDao transactionDao) {
        if (instance == null) {
            instance = new GroupTransactionLocalDataSource(executors, transactionDao);
        }
        return instance;
    }
}

/*
 * Holds the executors and message DAO in one lazily created, process-wide instance.
 */
package app.core;

/** The stored messages (message DAO) for the repositories the settings screens build. */
public final class MessageLocalDataSource {
    private static MessageLocalDataSource instance;
    public final AppExecutors executors;
    public final MessageDao messageDao;

    private MessageLocalDataSource(AppExecutors executors, MessageDao messageDao) {
        this.executors = executors;
        this.messageDao = messageDao;
    }

    /**
     * Only the first call's arguments are kept; later calls return that instance and ignore
     * theirs. Synchronized so concurrent first calls still create just one.
     */
    public static synchronized MessageLocalDataSource getInstance(AppExecutors executors, MessageDao messageDao) {
        if (instance == null) {
            instance = new MessageLocalDataSource(executors, messageDao);
        }
        return instance;
    }
}

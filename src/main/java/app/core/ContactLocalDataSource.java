package app.core;

/** The stored contacts (contact DAO) for the contact repository the settings screens build. */
public final class ContactLocalDataSource {
    private static ContactLocalDataSource instance;
    public final AppExecutors executors;
    public final WalletDao contactDao;

    private ContactLocalDataSource(AppExecutors executors, WalletDao contactDao) {
        this.executors = executors;
        this.contactDao = contactDao;
    }

    public static synchronized ContactLocalDataSource getInstance(AppExecutors executors, WalletDao contactDao) {
        if (instance == null) {
            instance = new ContactLocalDataSource(executors, contactDao);
        }
        return instance;
    }
}

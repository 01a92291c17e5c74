package app.core;

import java.util.List;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * The stored contacts (BongaContact) with the executors their work runs on.
 */
public final class ContactRepository {
    private static ContactRepository instance;

    public final BongaDatabase database;
    public final AppExecutors executors;

    private ContactRepository(BongaDatabase database, AppExecutors executors) {
        this.database = database;
        this.executors = executors;
    }

    public static synchronized ContactRepository getInstance(BongaDatabase database, AppExecutors executors) {
        if (instance == null || instance.database != database) {
            instance = new ContactRepository(database, executors);
        }
        return instance;
    }

    /**
     * The same repository, from the data sources the wallet settings screen builds: the stored
     * contacts run on the local source's executors.
     */
    public static ContactRepository getInstance(ContactLocalDataSource local, ContactRemoteDataSource remote, ContactCache cache) {
        return getInstance(BongaApplication.getInstance().getDatabase(), local.executors);
    }

    /**
     * Deletes every stored contact.
     */
    public void clearContacts() {
        WalletDao dao = database.getMessageDao();
        List<MessageRecord> contacts = dao.getAll();
        for (MessageRecord contact : contacts) {
            dao.delete(contact);
        }
    }
}

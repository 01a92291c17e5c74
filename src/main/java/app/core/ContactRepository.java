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

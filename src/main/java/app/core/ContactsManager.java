/*
 * Process-wide contact store that reads the application database and schedules contact writes on a
 * background executor. saveContact hands one contact to ContactUpdateTask. syncContacts takes the
 * server's contact list, finds the locally stored records whose phone numbers match, marks them
 * registered and saves each through ContactInsertTask. It then requests the presences of those
 * contacts. Both paths write through contactDao.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.ContactInBonga;
import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class ContactsManager {
    /**
     * Package-visible so that ContactInsertTask can pass it to MessageSender.
     */
    BongaDatabase database;
    private static final Object lock = new Object();
    private static ContactsManager instance;
    AppExecutors taskRunner;
    /**
     * Taken from the database's getMessageDao; tasks in this package write through it directly.
     */
    public final WalletDao contactDao;


    private ContactsManager() {

        BongaApplication application = BongaApplication.getInstance();
        // Creates the shared database on first use and stores it on the application, so later
        // managers reuse the same object.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;
        this.taskRunner = AppExecutors.getInstance();

        BongaApplication contactDaoBongaApplication = BongaApplication.getInstance();
        if (contactDaoBongaApplication.database == null) {
            contactDaoBongaApplication.database = BongaDatabase.getInstance(contactDaoBongaApplication);
        }
        contactDao = contactDaoBongaApplication.database.getMessageDao();
    }


    /**
     * Synchronized on the class, so one thread at a time enters; the first call builds the
     * instance and every later call returns it.
     */
    public static synchronized ContactsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new ContactsManager();
            }
        }
        return instance;
    }

    public final void saveContact(UserDetails details, String key, String name, Date date) {
        ContactUpdateTask task;
        task = new ContactUpdateTask(this, details, key, name, date);
        // Returns at once; the update or insert happens later on the background executor.
        AppExecutors.getInstance().backgroundExecutor.execute(task);
    }

    public final Single<List<Pair<String, Presence>>> syncContacts(final ContactsInBonga contactsInBonga) throws Exception {
        final AttachmentInfo info = UserManager.getInstance().currentUser;
        // Needs a loaded current user, otherwise it throws before any query runs.
        if (info == null) {
            throw new Exception("User cannot be Null");
        }
        final List contactsUIds = new ArrayList();
        // The user's own phone number is left out. For example, numbers A, B and the user's own C
        // yield the list A, B.
        for (ContactInBonga contactInBongaOn : contactsInBonga.getContactsInBonga()) {
            if (!contactInBongaOn.getPhoneNumber().equals(info.phoneNumber)) {
                contactsUIds.add(contactInBongaOn.getPhoneNumber());
            }
        }
        final Single<List<Pair<String, Presence>>> oIncomingPresences = contactDao.getWalletsByIdList(contactsUIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function2() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        List<MessageRecord> conversations = (List<MessageRecord>) value;
                        Logger2.info("updateContactsFromApi: updating %d contacts", conversations.size());
                        List keys = new ArrayList();
                        for (final MessageRecord conversation : conversations) {
                            // avatarUrl holds the phone number, as ContactUpdateTask writes it.
                            // Records with no matching server contact are skipped.
                            ContactInBonga contactInBonga = ContactInBonga.findByPhoneNumber(conversation.avatarUrl, contactsInBonga.getContactsInBonga());
                            if (contactInBonga != null) {
                                Logger2.debug("updateContactsFromApi: updating bonga contact: %s", contactInBonga.getName());
                                conversation.isRead = true;
                                conversation.senderId = contactInBonga.getUid();
                                conversation.senderName = contactInBonga.getAvatar();
                                conversation.avatarVersion = System.currentTimeMillis();
                                conversation.registered = true;
                                // Saves asynchronously, so the presence request below may run
                                // before this save finishes.
                                AppExecutors.getInstance().backgroundExecutor.execute(new ContactInsertTask(ContactsManager.this, conversation, contactInBonga));
                                keys.add(String.valueOf(contactInBonga.getUid()) + JidHelper.getDomainSuffix());
                            }
                        }
                        // Each key is the contact uid plus the domain suffix; no matches give an
                        // empty key array.
                        return ContactUtils.getPresences((String[]) keys.toArray(new String[keys.size()])).toList();
                    }
                }).doOnError(ContactsErrorHandler.INSTANCE);
        return oIncomingPresences;
    }
}

/*
 * Background task that updates a contact's stored row by phone number and key. When no row was
 * updated, it inserts a new row instead.
 */
package app.core;

import java.util.Date;

import com.crashlytics.android.Crashlytics;

import safaricom.alpha.bonga.models.api_responses.UserDetails;

final class ContactUpdateTask implements Runnable {
    private final ContactsManager owner;
    private final UserDetails details;
    private final String key;
    private final String name;
    private final Date date;

    public ContactUpdateTask(ContactsManager owner, UserDetails details, String key, String name, Date date) {
        super();
        this.owner = owner;
        this.details = details;
        this.key = key;
        this.name = name;
        this.date = date;
    }

    @Override
    public final void run() {
        try {
            // A count above zero means an existing row matched; zero falls through to the insert
            // branch. Both branches stamp the current time.
            if (owner.contactDao.updateRecord(details.getPhoneNumber(), key, details.getName(),
                    details.getAvatar(), System.currentTimeMillis()) > 0) {
                Logger2.info("Update contact success %s %s ", key, details.getPhoneNumber());
            } else {
                MessageRecord record = new MessageRecord();
                record.senderId = key;
                record.fallbackName = details.getName();
                record.mimeType = "";
                // The phone number is kept in avatarUrl and the avatar in senderName.
                // ContactsManager.syncContacts later matches records by comparing avatarUrl with
                // phone numbers.
                record.avatarUrl = details.getPhoneNumber();
                record.isRead = true;
                record.senderName = details.getAvatar();
                record.avatarVersion = System.currentTimeMillis();
                record.displayName = name;
                record.date = date;
                owner.contactDao.saveWallet(record);
                Logger2.info("Insert contact success %s %s", key, details.getPhoneNumber());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}

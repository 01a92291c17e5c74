/*
 * Background task that saves one contact record. When the save breaks a database constraint, it
 * resets and removes the stored wallet rows and may announce the contact. The announcement is a
 * grouped notification plus a status-update chat message, and it runs only once the
 * first_run_complete setting is true.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.BitmapFactory;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.api_responses.ContactInBonga;

final class ContactInsertTask implements Runnable {
    private final ContactsManager outer;
    private final MessageRecord contact;
    private final ContactInBonga bonga;

    public ContactInsertTask(ContactsManager outer, MessageRecord contact, ContactInBonga bonga) {
        super();
        this.outer = outer;
        this.contact = contact;
        this.bonga = bonga;
    }

    @Override
    public final void run() {
        ContactsManager owner = this.outer;
        MessageRecord record = this.contact;
        ContactInBonga match = this.bonga;
        // Only a constraint failure is caught here; any other exception from saveWallet reaches
        // the executor.
        try {
            owner.contactDao.saveWallet(record);
        } catch (SQLiteConstraintException e) {
            // Resets the row for the matched contact's uid, then removes the record, both through
            // the same DAO; the record is not saved again afterwards.
            owner.contactDao.resetWallet(match.getUid());
            owner.contactDao.removeWallet(record);

            SharedPreferences preferences = BongaApplication.getInstance().settings.context.getSharedPreferences("UserSettings", 0);
            // The false default means a missing setting suppresses both the notification and the
            // chat message.
            if (preferences.getBoolean("first_run_complete", false)) {
                Context context = BongaApplication.getInstance().getApplicationContext();
                ChatNotification notification = new ChatNotification(context, record.senderId + JidHelper.getDomainSuffix(), record.getSenderName(), record.getSenderName() + " joined Zwuup!", "+ New Contact", BitmapFactory.decodeResource(BongaApplication.getInstance().getResources(), R.drawable.ic_celeb), false);
                new ChatNotificationPresenter(BongaApplication.getInstance()).showGroupedNotification(notification);

                // The recipient is the sender id plus JidHelper's domain suffix, the same address
                // form the notification above uses.
                MessageDetails joined = MessageDetailsFactory.create(record.senderId + JidHelper.getDomainSuffix(), record.getSenderName() + " joined Zwuup!", TransactionType.STATUS_UPDATE,
                        null, MessageType.TEXT, null, null, null, null, null,
                        null, null, null, null, null, null, null);
                MessageSender.getInstance(owner.database, owner.taskRunner)
                        .postChatMessage(joined, record.senderId, record.getSenderName() + " is on Zwuup!");
            }
        }

    }
}

package app.core;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Stores an M-Pesa transfer as a chat message of the conversation with the other party (BongaMessage
 * table), on the background executor, so that it shows in that chat.
 */
public final class ChatMessageDispatcher {

    /**
     * @param message       the message built from the transaction (from, to, amount, metadata)
     * @param body          the text of the message when it has none yet
     * @param transactionId the M-Pesa transaction id, kept as the message's tracking id
     * @param contact       the other party, or null when not a contact
     */
    public void dispatch(MessageDetails message, String body, String transactionId, MessageRecord contact) {
        if (message.messageBody == null) {
            message.messageBody = body;
        }
        message.trackingId = transactionId;
        if (contact != null && message.contactName == null) {
            message.contactName = contact.displayName;
        }
        AppExecutors.getInstance().backgroundExecutor.execute(() -> store(message));
    }

    static void store(MessageDetails message) {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        application.database.messageDao().insert(message);
    }
}

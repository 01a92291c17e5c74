package app.core;

import java.util.Date;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.networking.VCardLoadWorker;

/**
 * Stores an incoming one-to-one message: the BongaMessage row, then the sender's chat row (last
 * message, and one more unread unless the chat is open). A sender that is no contact yet gets its
 * details fetched (VCardLoadWorker).
 */
public final class MessageSaver {

    public void save(MessageDetails message, String groupJid, String preview, MessageRecord contact) {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        BongaDatabase database = app.database;
        message.groupJid = groupJid;
        if (message.sender == null) {
            message.sender = message.senderJid;
        }
        message.chatId = message.senderJid;
        message.toColumns();
        String chatId = localPart(message.senderJid);
        long date = (message.timestamp != null ? message.timestamp : new Date()).getTime();
        database.runInTransaction(() -> {
            database.getGroupMessageDao().save(message);
            database.getChatDao().updateLastMessage(chatId, preview, date);
            if (!ActiveChat.isOpen(message.senderJid)) {
                database.getChatDao().incrementUnread(chatId);
            }
        });
        if (contact == null && chatId != null) {
            VCardLoadWorker.enqueueVCardLoad(chatId);
        }
    }

    private static String localPart(String jid) {
        int at = jid == null ? -1 : jid.indexOf('@');
        return at >= 0 ? jid.substring(0, at) : jid;
    }
}

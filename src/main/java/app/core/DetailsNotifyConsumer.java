/*
 * Stores a message once the sender's contact record arrives: the record supplies the display name,
 * and every other field of the stored message was fixed at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;

public final class DetailsNotifyConsumer implements Consumer {
    private final MessageDetails message;

    private final String chatId;

    private final String name;

    private final String text;

    private final boolean retry;

    private final MessageStore store;

    @Override
    public final void accept(Object obj) {
        MessageStore store = this.store;
        MessageDetails messageDetails = this.message;
        String chatId = this.chatId;
        String name = this.name;
        String text = this.text;
        boolean retry = this.retry;
        MessageRecord messageRecord = (MessageRecord) obj;
        // Fall back to the second name only when the display name is empty
        String displayName = (!TextUtils.isEmpty(messageRecord.displayName) || TextUtils.isEmpty(messageRecord.fallbackName))
                ? messageRecord.displayName
                : messageRecord.fallbackName;
        // Example: an empty displayName with fallbackName "B" stores "B", and both empty keeps the
        // empty displayName. The message JID and type come from the captured details, not from the
        // record.
        store.storeMessage(messageDetails.jid, chatId, displayName, messageDetails.type, name, text, retry);
    }

    public DetailsNotifyConsumer(MessageStore store, MessageDetails messageDetails, String chatId, String name, String text, boolean retry) {
        this.store = store;
        this.message = messageDetails;
        this.chatId = chatId;
        this.name = name;
        this.text = text;
        this.retry = retry;
    }
}

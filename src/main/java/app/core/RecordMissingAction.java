/*
 * Holds one incoming message's details and stores them through
 * ChatMessageHandler.persistWithoutRecord when run. No record value is involved, unlike
 * RecordFoundConsumer, which takes the same fields.
 */
package app.core;

import java.util.Date;

import io.reactivex.functions.Action;

import org.jivesoftware.smack.packet.Message;

/** The sender is no contact yet: the message is stored without a record (MessageSaver then fetches the sender's details). */
public final class RecordMissingAction implements Action {
    /**
     * The same fields in the same order as RecordFoundConsumer, so both branches store the message
     * from identical inputs.
     */
    private final ChatMessageHandler handler;
    private final Message message;
    private final String from;
    private final String recipient;
    private final String messageId;
    private final Date messageDate;
    private final boolean markable;
    private final int mode;

    public RecordMissingAction(ChatMessageHandler handler, Message message, String from, String recipient, String messageId,
            Date messageDate, boolean markable, int mode) {
        this.handler = handler;
        this.message = message;
        this.from = from;
        this.recipient = recipient;
        this.messageId = messageId;
        this.messageDate = messageDate;
        this.markable = markable;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Takes no emitted value, so it fits a Maybe's completion when the lookup finds nothing.
        ChatMessageHandler.persistWithoutRecord(handler, message, from, recipient, messageId, messageDate, markable, mode);
    }
}

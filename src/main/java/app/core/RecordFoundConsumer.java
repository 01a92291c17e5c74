/*
 * Captures one incoming message's details at construction. When the contact lookup emits a record,
 * it hands them together with that record to ChatMessageHandler.persistWithRecord.
 * RecordMissingAction takes the same fields for the case where no record comes.
 */
package app.core;

import java.util.Date;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

/** The sender is a known contact: the message is stored with its record. */
public final class RecordFoundConsumer implements Consumer<Object> {
    private final ChatMessageHandler handler;
    private final Message message;
    private final String from;
    private final String recipient;
    private final String messageId;
    private final Date messageDate;
    /**
     * Passed through unchanged; their meaning lies in persistWithRecord.
     */
    private final boolean markable;
    private final int mode;

    public RecordFoundConsumer(ChatMessageHandler handler, Message message, String from, String recipient, String messageId,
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
    public void accept(Object record) {
        // The emitted item is cast to MessageRecord, so the source must emit only records.
        ChatMessageHandler.persistWithRecord(handler, message, from, recipient, messageId, messageDate, markable, mode, (MessageRecord) record);
    }
}

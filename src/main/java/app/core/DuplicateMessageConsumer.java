/*
 * Rx consumer that ignores the stored value it receives and logs the message id captured at
 * construction as a duplicate.
 */
package app.core;

import io.reactivex.functions.Consumer;

/** A message already stored is only logged (ChatMessageHandler.logDuplicateMessage). */
public final class DuplicateMessageConsumer implements Consumer<Object> {
    private final String messageId;

    public DuplicateMessageConsumer(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void accept(Object stored) {
        ChatMessageHandler.logDuplicateMessage(messageId);
    }
}

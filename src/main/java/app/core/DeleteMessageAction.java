package app.core;

import io.reactivex.functions.Action;

/**
 * Deletes one message's local row (BongaMessage). Nothing is sent to the peer: the chat has no
 * retraction.
 */
public final class DeleteMessageAction implements Action {
    private final MessageSender messageSender;
    private final MessageDetails message;

    public DeleteMessageAction(MessageSender messageSender, MessageDetails message) {
        this.messageSender = messageSender;
        this.message = message;
    }

    @Override
    public void run() {
        messageSender.database.messageDao().delete(message);
    }
}

/*
 * Captures an incoming message's details so that handling a message not yet stored can run later
 * as an RxJava Action.
 */
package app.core;

import io.reactivex.functions.Action;

import org.jivesoftware.smack.packet.Message;

/** A message not stored yet is handled (ChatMessageHandler.handleNewMessage). */
public final class NewMessageAction implements Action {
    private final ChatMessageHandler handler;
    private final Message message;
    private final String from;
    private final String recipient;
    private final String messageId;
    /**
     * Passed through unchanged to handleNewMessage.
     */
    private final int mode;

    public NewMessageAction(ChatMessageHandler handler, Message message, String from, String recipient, String messageId, int mode) {
        this.handler = handler;
        this.message = message;
        this.from = from;
        this.recipient = recipient;
        this.messageId = messageId;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Calls the static handler with the captured handler instance. Only the constructor's
        // arguments are used, so each run sees the same values.
        ChatMessageHandler.handleNewMessage(handler, message, from, recipient, messageId, mode);
    }
}

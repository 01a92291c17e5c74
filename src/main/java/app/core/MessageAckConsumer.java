/*
 * Rx consumer that casts each item to a Smack Message and passes it to
 * MessageSender.handleMessageAck on the emitting thread.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

final class MessageAckConsumer implements Consumer {
    private final MessageSender owner;

    public MessageAckConsumer(MessageSender owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(Object message) {
        owner.handleMessageAck((Message) message);
    }
}

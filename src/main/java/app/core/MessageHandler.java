/*
 * Rx consumer that casts each item to a Smack Message and forwards it to
 * MessageSender.handleMessage on the emitting thread.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

final class MessageHandler implements Consumer {
    private final MessageSender owner;

    public MessageHandler(MessageSender owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(Object message) {
        owner.handleMessage((Message) message);
    }
}

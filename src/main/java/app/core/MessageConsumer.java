package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

/**
 * Receives a Smack Message and passes it, with the captured adapter and MessageDetails, to
 * ChatAdapter2.access$6900.
 */
final class MessageConsumer implements Consumer {
    private final ChatAdapter2 chatAdapter;
    private final MessageDetails message;

    public MessageConsumer(ChatAdapter2 chatAdapter2, MessageDetails messageDetails) {
        this.chatAdapter = chatAdapter2;
        this.message = messageDetails;
    }

    @Override
    public final void accept(Object obj) {
        ChatAdapter2.access$6900(this.chatAdapter, this.message, (Message) obj);
    }
}

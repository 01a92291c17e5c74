package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

/**
 * Receives a Smack Message and passes it, with the captured adapter and MessageDetails, to
 * DirectChatAdapter.access$6900.
 */
final class MessageConsumer implements Consumer {
    private final DirectChatAdapter chatAdapter;
    private final MessageDetails message;

    public MessageConsumer(DirectChatAdapter chatAdapter2, MessageDetails messageDetails) {
        this.chatAdapter = chatAdapter2;
        this.message = messageDetails;
    }

    @Override
    public final void accept(Object obj) {
        DirectChatAdapter.access$6900(this.chatAdapter, this.message, (Message) obj);
    }
}

/*
 * Error callback for the content-preparation Maybe in saveGroupMessage. Whatever it receives, it
 * still passes the record and sender to the message store, with null in place of a prepared value.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class GroupMessageAcceptedConsumer implements Consumer {
    private final GroupMessageListener listener;
    private final ExtendedMessageDetails message;
    private final MessageRecord sender;

    public GroupMessageAcceptedConsumer(GroupMessageListener listener, ExtendedMessageDetails message, MessageRecord sender) {
        this.listener = listener;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void accept(Object o) {
        listener.messageStore.onMessageReceived(message, null, sender);
    }
}

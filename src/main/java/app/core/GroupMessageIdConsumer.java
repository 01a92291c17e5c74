/*
 * Success callback for that Maybe. It casts the emitted value to String and passes it to the
 * message store together with the record and sender. A value of any other type throws
 * ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class GroupMessageIdConsumer implements Consumer {
    private final GroupMessageListener listener;
    private final ExtendedMessageDetails message;
    private final MessageRecord sender;

    public GroupMessageIdConsumer(GroupMessageListener listener, ExtendedMessageDetails message, MessageRecord sender) {
        this.listener = listener;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void accept(Object o) {
        listener.messageStore.onMessageReceived(message, (String) o, sender);
    }
}

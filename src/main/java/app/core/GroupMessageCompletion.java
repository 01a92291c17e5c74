/*
 * Completion callback for the same Maybe. When preparation emits nothing, for example when no
 * member row exists for a group update, the record is still stored, with a null second argument.
 */
package app.core;
import io.reactivex.functions.Action;

final class GroupMessageCompletion implements Action {
    private final GroupMessageListener listener;
    private final ExtendedMessageDetails message;
    private final MessageRecord sender;

    public GroupMessageCompletion(GroupMessageListener listener, ExtendedMessageDetails message,
                                  MessageRecord sender) {
        this.listener = listener;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void run() {
        listener.messageStore.onMessageReceived(message, null, sender);
    }
}

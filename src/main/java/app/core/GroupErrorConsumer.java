/*
 * Rx error consumer tied to one group message. It casts the error to Throwable and hands both to
 * MessageSender.handleGroupError.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class GroupErrorConsumer implements Consumer {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;

    public GroupErrorConsumer(MessageSender owner, ExtendedMessageDetails group) {
        super();
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void accept(Object error) {
        owner.handleGroupError(group, (Throwable) error);
    }
}

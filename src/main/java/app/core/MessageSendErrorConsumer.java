/*
 * Error consumer bound to one message. It casts the error to Throwable and passes it, with that
 * message, to MessageSender.handleSendError.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class MessageSendErrorConsumer implements Consumer {
    private final MessageSender owner;
    private final MessageDetails data;

    public MessageSendErrorConsumer(MessageSender owner, MessageDetails data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void accept(Object error) {
        owner.handleSendError(data, (Throwable) error);
    }
}

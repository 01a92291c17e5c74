package app.core;
import io.reactivex.functions.Consumer;

/**
 * Routes a send error for the captured message to handleSendError; the value must be a Throwable.
 */
final class ErrorConsumer2 implements Consumer {
    private final MessageSender owner;
    private final MessageDetails data;

    public ErrorConsumer2(MessageSender owner, MessageDetails data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void accept(Object error) {
        owner.handleSendError(data, (Throwable) error);
    }
}

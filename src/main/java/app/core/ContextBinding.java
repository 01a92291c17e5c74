/*
 * Wraps a stored sender and request as a one-argument mapper: each input is cast to MessageDetails
 * and passed with both to MessageSender.postMessage, whose result it returns.
 */
package app.core;

final class ContextBinding implements ValueMapper {

    private final MessageSender owner;
    private final MessageDetails request;

    public ContextBinding(MessageSender owner, MessageDetails request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object apply(final Object o) throws Exception {
        return MessageSender.postMessage(this.owner, this.request, (MessageDetails)o);
    }
}

package app.core;

/** Room type converter: the delivered column holds {@link MessageStatus#code}. */
public final class MessageStatusConverter {
    private MessageStatusConverter() {
    }

    public static MessageStatus fromCode(int code) {
        return MessageStatus.fromCode(code);
    }
}

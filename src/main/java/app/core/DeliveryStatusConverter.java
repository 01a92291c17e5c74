package app.core;

/** Room type converter: the delivered column holds {@link MessageStatus#code}. */
public final class DeliveryStatusConverter {
    private DeliveryStatusConverter() {
    }

    public static MessageStatus fromCode(int code) {
        return MessageStatus.fromCode(code);
    }
}

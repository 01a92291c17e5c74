package app.core;

/** Room type converter: bonga_message_type holds {@link TransactionType#code}. */
public final class BongaMessageTypeConverter {
    private BongaMessageTypeConverter() {
    }

    public static TransactionType fromCode(int code) {
        return TransactionType.fromCode(code);
    }
}

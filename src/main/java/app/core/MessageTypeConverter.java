package app.core;

/** Room type converter: media_type holds the {@link MessageType} ordinal (an unknown one reads as null). */
public final class MessageTypeConverter {
    private MessageTypeConverter() {
    }

    public static MessageType fromCode(int ordinal) {
        MessageType[] values = MessageType.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}

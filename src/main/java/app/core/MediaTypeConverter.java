package app.core;

/** Room type converter: media_type holds the {@link MessageType} ordinal (an unknown one reads as null). */
public final class MediaTypeConverter {
    private MediaTypeConverter() {
    }

    public static MessageType fromInt(int ordinal) {
        MessageType[] values = MessageType.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}

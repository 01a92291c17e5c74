/*
 * Gives callers a second entry point to MessageFactory.create with the identical
 * seventeen-argument list.
 */
package app.core;

/** The name some callers use for MessageFactory's seventeen-slot create. */
public final class MessageDetailsFactory {
    private MessageDetailsFactory() {
    }

    public static MessageDetails create(String from, String text, TransactionType category, String code,
            MessageType type, Object metadata, String thumbPath, String filePath, String fileSize,
            String mimeType, String quotedMessageId, String latitude, String longitude, String locationName,
            String contactName, String contactNumber, String trackingId) {
        // Arguments are passed through in the same order with no checks, so defaults such as a
        // null type becoming TEXT come from MessageFactory.
        return MessageFactory.create(from, text, category, code, type, metadata, thumbPath, filePath, fileSize,
                mimeType, quotedMessageId, latitude, longitude, locationName, contactName, contactNumber, trackingId);
    }
}

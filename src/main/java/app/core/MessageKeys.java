/*
 * Maps a message type and its text to a short preview string: most media types get a fixed label,
 * photos and videos keep their caption after the label, and a null or unlisted type returns the
 * text unchanged.
 */
package app.core;

/** The preview text of an outgoing message (the chat list's last message and the notification). */
public final class MessageKeys {
    private MessageKeys() {
    }

    public static String keyFor(MessageType type, String text) {
        if (type == null) {
            return text;
        }
        switch (type) {
            case IMAGE_MEDIA:
                // A null or empty caption gives just the label; "cat" gives "Photo: cat".
                return text == null || text.isEmpty() ? "Photo" : "Photo: " + text;
            case VIDEO_MEDIA:
                return text == null || text.isEmpty() ? "Video" : "Video: " + text;
            case AUDIO_MEDIA:
                return "Audio";
            case DOCUMENT_MEDIA:
                return "Document";
            case CONTACT_MEDIA:
                return "Contact";
            case LOCATION_MEDIA:
                return "Location";
            case GBOARD_GIF_MEDIA:
                return "GIF";
            case SHARED_TRANSACTION:
                // A transaction shows its own text and falls back to the label only when there is
                // none.
                return text == null || text.isEmpty() ? "Transaction" : text;
            default:
                return text;
        }
    }
}

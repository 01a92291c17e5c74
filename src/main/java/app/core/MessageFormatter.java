package app.core;

/** The chat list's last-message text of an incoming message (MessageKeys for the content type). */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** Nothing to load: the texts are fixed. */
    public static void ensureLoaded() {
    }

    public static String format(MessageType type, String preview) {
        return MessageKeys.keyFor(type == null ? MessageType.TEXT : type, preview == null ? "" : preview);
    }
}

package app.core;

/**
 * Codes of the chat marker a message row sends (XEP-0333).
 */
public final class MessageExtensionEnum {
    /** The "displayed" marker. */
    public static final int NOTIFICATION_TYPE_CM_TYPE_DISP = ModeConstants.DISPLAYED;

    private MessageExtensionEnum() {
    }
}

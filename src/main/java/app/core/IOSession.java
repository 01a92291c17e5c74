package app.core;

/**
 * The media gallery's kinds, as MediaGalleryActivity reads them from its "type" extra through
 * PaymentCodes: a group's media (extra 0) or a one-to-one dialogue's (extra 1).
 */
public final class IOSession {
    public static final int TYPE_GROUP = PaymentCodes.VALUE_ONE;
    public static final int TYPE_DIALOUG = PaymentCodes.VALUE_TWO;

    private IOSession() {
    }
}

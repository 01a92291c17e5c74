package app.core;

/** The markers sent back for an incoming message: received (1) or, when it could not be decrypted, failed (3, a resend request). */
public final class ReceiptCode {
    public static final int RECEIVED = ModeConstants.RECEIVED;
    public static final int DISPLAYED = ModeConstants.DISPLAYED;
    public static final int DECRYPTION_FAILED = ModeConstants.FAILED;

    private ReceiptCode() {
    }
}

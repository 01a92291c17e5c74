package app.core;

/**
 * A phone number that cannot be parsed.
 */
public class PhoneParseException extends Exception {
    public PhoneParseException(String message) {
        super(message);
    }

    public PhoneParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

package app.core;

/**
 * Thrown when a typed phone number cannot be read as one.
 */
public class PhoneParseException extends Exception {
    public PhoneParseException(String message) {
        super(message);
    }
}

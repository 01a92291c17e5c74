/*
 * Unchecked exception, so callers need not declare it, with an optional message.
 */
package app.core;

public final class LoadException extends RuntimeException {
    public LoadException() {
        super();
    }

    public LoadException(String message) {
        super(message);
    }
}

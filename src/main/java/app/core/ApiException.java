package app.core;

/**
 * The failure the XMPP helpers declare where a JID, a group or a server reply cannot be used.
 * Unchecked, as JidParser's own failures are.
 */
public class ApiException extends RuntimeException {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

package app.core;

/**
 * A jid that does not parse (the checked exception of JidCreate, XmppStringprepException, as the
 * mappers that parse wallet jids declare it).
 */
public class JidFormatException extends Exception {
    public JidFormatException(String message) {
        super(message);
    }
}

package app.core;

/**
 * A jid that does not parse (the checked exception of JidCreate, XmppStringprepException, as the
 * mappers that parse wallet jids declare it).
 */
public class JidParseException extends Exception {
    public JidParseException(String message) {
        super(message);
    }
}

package app.core;

/**
 * Jabber ids of app users: the account id followed by "@" and the XMPP domain ("localhost").
 */
public final class JidHelper {
    private JidHelper() {
    }

    public static String getDomainSuffix() {
        return "@localhost";
    }

    /** id as a bare jid: an account id without a domain (the hidden suffix is empty) gets the users' domain. */
    public static String withDomain(String id) {
        return id == null || id.indexOf('@') >= 0 ? id : id + getDomainSuffix();
    }
}

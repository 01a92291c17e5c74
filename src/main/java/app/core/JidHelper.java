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
}

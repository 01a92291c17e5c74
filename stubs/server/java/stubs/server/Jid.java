/*
 * Stand-in (not app code): JID string helpers for the XMPP server stand-in in stubs/server.
 */
package stubs.server;

final class Jid {

    private Jid() {
    }

    /** local@domain (lower-cased), or the domain alone; null stays null. */
    static String bare(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        String b = slash < 0 ? jid : jid.substring(0, slash);
        return b.toLowerCase(java.util.Locale.ROOT);
    }

    static String resource(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    static String domain(String jid) {
        String b = bare(jid);
        if (b == null) {
            return null;
        }
        int at = b.indexOf('@');
        return at < 0 ? b : b.substring(at + 1);
    }

    static String local(String jid) {
        String b = bare(jid);
        if (b == null) {
            return null;
        }
        int at = b.indexOf('@');
        return at < 0 ? null : b.substring(0, at);
    }
}

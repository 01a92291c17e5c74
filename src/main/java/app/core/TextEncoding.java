package app.core;

import org.jxmpp.util.XmppStringUtils;

/**
 * Text encodings the XMPP helpers use.
 */
public final class TextEncoding {
    private TextEncoding() {
    }

    /** A room name as it may stand in a room jid's localpart (XEP-0106 escaping, lower case). */
    public static final class RoomNameEncoder {
        private RoomNameEncoder() {
        }

        public static String encode(String name) {
            return XmppStringUtils.escapeLocalpart(name == null ? "" : name.trim().toLowerCase());
        }
    }
}

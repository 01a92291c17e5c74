package app.core;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;

/**
 * Parses a message stanza carried as text (a decrypted body holding a whole stanza).
 */
public final class MessageXmlParser {
    private MessageXmlParser() {
    }

    /** The message, or null when the text is not a message stanza. */
    public static Message parse(String xml) {
        try {
            return PacketParserUtils.parseStanza(xml);
        } catch (Exception e) {
            Logger2.log(e, "MessageXmlParser: not a stanza");
            return null;
        }
    }
}

package app.core;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;

/** Parses a message stanza from its XML (the inner message of a decrypted payload); null when it is none. */
public final class XmlMessageParser {
    private XmlMessageParser() {
    }

    public static Message parse(String xml) {
        try {
            return PacketParserUtils.parseStanza(xml);
        } catch (Exception e) {
            Logger2.warn(e, "not a message stanza");
            return null;
        }
    }
}

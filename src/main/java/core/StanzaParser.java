package core;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.PacketParserUtils;

import app.core.Logger2;

/**
 * Reads a stanza carried as XML text (the push payload's "last-message-body") with the providers
 * the connection registers.
 */
public final class StanzaParser {
    private StanzaParser() {
    }

    /**
     * The message the XML holds, or null when it is no message or cannot be parsed.
     */
    public static Message parseMessage(String xml) {
        try {
            Stanza stanza = PacketParserUtils.parseStanza(xml);
            return stanza instanceof Message ? (Message) stanza : null;
        } catch (Exception e) {
            Logger2.logWarning(e, "unreadable stanza in push");
            return null;
        }
    }
}

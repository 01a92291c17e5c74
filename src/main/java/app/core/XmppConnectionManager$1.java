package app.core;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Sends a stanza on XmppConnectionManager's connection and emits it once the server acknowledged
 * it (the chat state notices).
 */
public final class XmppConnectionManager$1 extends SendStanzaSubscribe {

    public XmppConnectionManager$1(XmppConnectionManager manager, Stanza stanza) {
        super(manager, stanza);
    }
}

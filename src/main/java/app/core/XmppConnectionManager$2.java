package app.core;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Sends a stanza on XmppConnectionManager's connection and emits it once the server acknowledged
 * it (the payment and pockets requests).
 */
public final class XmppConnectionManager$2 extends SendStanzaSubscribe {

    public XmppConnectionManager$2(XmppConnectionManager manager, Stanza stanza) {
        super(manager, stanza);
    }
}

package app.core;

import org.jivesoftware.smack.packet.Message;

/**
 * Sends one payment message over the XMPP connection when subscribed (SendStanzaSubscribe under
 * the name ChatMessageFlow uses).
 */
public final class MessageSendSource extends SendStanzaSubscribe {
    public MessageSendSource(XmppConnectionManager manager, Message message) {
        super(manager, message);
    }
}

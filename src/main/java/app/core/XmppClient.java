package app.core;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jxmpp.jid.Jid;

/**
 * The message sender's view of the XMPP connection (XmppConnectionManager): the connection, the
 * scheduler stanzas are sent on, the "connected" signal, and the factory that wraps a serialized
 * payload into the outgoing stanza, encrypted by OMEMO when it is ready (OmemoController).
 */
public final class XmppClient {
    private static final XmppClient INSTANCE = new XmppClient();

    public final MessageFactory messageFactory = new MessageFactory();
    // Read from XmppConnectionManager on each getInstance, as a reconnect replaces them.
    public XMPPConnection connection;
    public Scheduler scheduler;
    public Observable<?> connectionReady;

    private XmppClient() {
    }

    public static XmppClient getInstance() {
        XmppConnectionManager manager = manager();
        INSTANCE.connection = manager.connection;
        INSTANCE.scheduler = manager.scheduler;
        INSTANCE.connectionReady = manager.connectionReady;
        return INSTANCE;
    }

    private static XmppConnectionManager manager() {
        return XmppConnectionManager.getInstance();
    }

    /** Builds the outer stanza around a payload (the serialized inner message). */
    public static final class MessageFactory {
        public Message createChatMessage(Jid recipient, String payload, Message.Type type) throws Exception {
            OmemoController omemo = manager().storage;
            Message message = omemo == null ? null : omemo.encryptMessage(recipient.asBareJid(), payload, type);
            return message != null ? message : plain(payload, type);
        }

        public Message createGroupMessage(MultiUserChatLight muc, String payload, Message.Type type) throws Exception {
            OmemoController omemo = manager().storage;
            Message message = omemo == null ? null : omemo.encryptGroupMessage(muc, payload, type);
            return message != null ? message : plain(payload, type);
        }

        /**
         * OMEMO not ready: the payload goes unencrypted, as its own body and extensions (what the
         * receiving ChatMessageHandler stores from a plain message); text that is no stanza is
         * the body.
         */
        private static Message plain(String payload, Message.Type type) {
            Message inner = XmlMessageParser.parse(payload);
            Message message = new Message();
            message.setType(type);
            message.setBody(inner == null ? payload : inner.getBody());
            if (inner != null) message.addExtensions(inner.getExtensions());
            return message;
        }
    }
}

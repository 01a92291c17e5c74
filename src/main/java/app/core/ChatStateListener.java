/*
 * Singleton stanza listener that records each incoming chat-state notification in one shared
 * ChatStateMap, keyed by the sender's bare JID. One-to-one messages store a ChatStateMessageLite.
 * Group messages store a ChatStateMessage, which also keeps the sender's resource and the subject.
 * FILTER exposes the matching ChatStateFilter for registering this listener.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public final class ChatStateListener implements StanzaListener {
    public static final StanzaFilter FILTER = ChatStateFilter.INSTANCE;
    private static final ChatStateListener instance = new ChatStateListener();
    public ChatStateMap chatStates = new ChatStateMap();

    private ChatStateListener() {
    }

    public static ChatStateListener getInstance() {
        return instance;
    }

    @Override
    public final void processStanza(Stanza packet) {
        Message message = (Message) packet;
        if (message.hasExtension("http://jabber.org/protocol/chatstates")) {
            ChatState chatState = ((ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates")).getChatState();
            // The resource is dropped, so all resources of one contact, or all senders in one
            // room, share a single map entry and overwrite each other's state.
            String jid = message.getFrom().asBareJid().toString();
            if (message.getType().equals(Message.Type.chat)) {
                Logger2.verbose("got chat state " + jid + " " + message.getType() + " " + chatState);
                this.chatStates.setState(jid, new ChatStateMessageLite(jid, chatState));
                return;
            }
            // Message types other than chat and groupchat fall through and record nothing.
            if (message.getType().equals(Message.Type.groupchat)) {
                String resourceString = message.getFrom().getResourceOrEmpty().toString();
                // A missing subject becomes an empty string, so neither the log line nor the
                // stored record holds null.
                String subject = message.getSubject() == null ? "" : message.getSubject();
                Logger2.verbose("got chat state " + jid + " (" + subject + ") " + message.getType() + " " + chatState);
                this.chatStates.setState(jid, new ChatStateMessage(jid, resourceString, subject, chatState));
            }
        }
    }
}

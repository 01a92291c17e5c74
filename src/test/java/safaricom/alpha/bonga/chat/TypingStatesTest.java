/*
 * Feeds XEP-0085 chat-state messages straight into the ChatStateListener singleton and reads the
 * per-JID state subject the chat screen observes. The subject is looked up by bare JID, but
 * stanzas arrive from a full JID with a resource. So the test also shows that states are filed
 * under the bare address.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;

import app.core.ChatStateListener;
import app.core.ChatStateProvider;
import app.core.StateSubject;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.Test;
import org.jxmpp.jid.impl.JidCreate;

/** Job 13: an incoming chat state (XEP-0085) reaches the chat screen's state stream for that JID. */
public class TypingStatesTest {

    /**
     * Builds a chat-type message with no body, addressed to this account from the given full JID,
     * carrying only a chat-state extension.
     */
    private static Message chatState(String from, ChatState state) throws Exception {
        Message message = new Message(JidCreate.from("me@localhost"));
        message.setFrom(JidCreate.from(from));
        message.setType(Message.Type.chat);
        message.addExtension(new ChatStateExtension(state));
        return message;
    }

    @Test
    public void composingThenInactiveReachTheChatStream() throws Exception {
        ChatStateListener listener = ChatStateListener.getInstance();
        StateSubject<ChatStateProvider> states = listener.chatStates.forJid("alice@localhost");
        // Before any stanza arrives, the subject already holds inactive.
        assertEquals(ChatState.inactive, states.getValue().getChatState());

        listener.processStanza(chatState("alice@localhost/phone", ChatState.composing));
        assertEquals(ChatState.composing, states.getValue().getChatState());

        listener.processStanza(chatState("alice@localhost/phone", ChatState.inactive));
        assertEquals(ChatState.inactive, states.getValue().getChatState());
    }
}

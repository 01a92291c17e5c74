package app.core;

import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * The latest chat state (XEP-0085) per JID, each as a StateSubject that starts inactive. The chat
 * screens subscribe with forJid/forChat; ChatStateListener and InactiveTypingStatusTask set states.
 */
public final class ChatStateMap {
    public final ConcurrentHashMap<String, StateSubject<ChatStateProvider>> entries = new ConcurrentHashMap<>();

    public StateSubject<ChatStateProvider> forJid(String jid) {
        StateSubject<ChatStateProvider> subject = entries.get(jid);
        if (subject == null) {
            StateSubject<ChatStateProvider> created =
                    StateSubject.createDefault((ChatStateProvider) new ChatStateMessageLite(jid, ChatState.inactive));
            subject = entries.putIfAbsent(jid, created);
            if (subject == null) {
                subject = created;
            }
        }
        return subject;
    }

    /** A group chat's states, keyed by the group's JID. */
    public StateSubject<ChatStateProvider> forChat(String jid) {
        return forJid(jid);
    }

    public void setState(String jid, ChatStateProvider state) {
        forJid(jid).onNext(state);
    }
}

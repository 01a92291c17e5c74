/*
 * Runnable that downgrades the stored chat state for one JID to inactive. It reads the latest
 * value held in that JID's ChatStateMap entry. Unless that value is already inactive, it replaces
 * it with an inactive record of the class it was given.
 */
package app.core;
import io.reactivex.internal.util.NotificationLite;

import org.jivesoftware.smackx.chatstates.ChatState;

public final class InactiveTypingStatusTask implements Runnable {
    private final ChatStateMap chatStates;
    private final String jid;
    private final Class type;

    public InactiveTypingStatusTask(ChatStateMap chatStates, String jid, Class type) {
        this.chatStates = chatStates;
        this.jid = jid;
        this.type = type;
    }

    @Override
    public final void run() {
        ChatStateMap stateMap = this.chatStates;
        String targetJid = this.jid;
        Class stateClass = this.type;
        Logger2.verbose("setInactiveTypingStatus %s", targetJid);
        StateSubject stateSubject = stateMap.entries.get(targetJid);
        if (stateSubject != null) {
            // The subject's raw value is a NotificationLite. A completed or errored subject, or
            // one holding no value yet, gives null, and the task then does nothing.
            Object obj = stateSubject.value.get();
            Object current = null;
            if (!NotificationLite.isComplete(obj) && !NotificationLite.isError(obj)) {
                current = NotificationLite.getValue(obj);
            }
            if (current == null) {
                return;
            }
            ChatState state = ((ChatStateProvider) current).getChatState();
            boolean notInactive = state != ChatState.inactive;
            if (notInactive) {
                // Only these two record classes are handled. A ChatStateMessage is rewritten with
                // a null resource and subject. For any other class the state stays unchanged.
                if (ChatStateMessageLite.class.equals(stateClass)) {
                    stateMap.setState(targetJid, new ChatStateMessageLite(targetJid, ChatState.inactive));
                } else if (ChatStateMessage.class.equals(stateClass)) {
                    stateMap.setState(targetJid, new ChatStateMessage(targetJid, null, null, ChatState.inactive));
                }
            }
        }
    }
}

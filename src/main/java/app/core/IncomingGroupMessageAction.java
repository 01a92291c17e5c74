/*
 * Holds one incoming group stanza with its group, sender and recipient jids, stanza id and
 * direction. It hands them to GroupMessageListener.processNewGroupMessage only when RxJava runs
 * the action, so building it processes nothing.
 */
package app.core;

import io.reactivex.functions.Action;

import org.jivesoftware.smack.packet.Message;

/**
 * A group stanza not stored yet: goes on to decryption, the sender lookup and saving.
 */
final class IncomingGroupMessageAction implements Action {
    private final GroupMessageListener listener;
    private final Message message;
    private final String groupJid;
    private final String senderJid;
    private final String recipientJid;
    private final String stanzaId;
    private final int direction;

    IncomingGroupMessageAction(GroupMessageListener listener, Message message, String groupJid, String senderJid,
                               String recipientJid, String stanzaId, int direction) {
        this.listener = listener;
        this.message = message;
        this.groupJid = groupJid;
        this.senderJid = senderJid;
        this.recipientJid = recipientJid;
        this.stanzaId = stanzaId;
        this.direction = direction;
    }

    @Override
    public void run() {
        // All seven captured values go through unchanged and in constructor order; the listener is
        // passed as an argument to the static method.
        GroupMessageListener.processNewGroupMessage(listener, message, groupJid, senderJid, recipientJid, stanzaId,
                direction);
    }
}

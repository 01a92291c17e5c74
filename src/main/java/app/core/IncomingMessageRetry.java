/*
 * Completion action for the contact lookup in handleP2pMessage. When no contact row matches the
 * sender, it still saves the message through saveGroupMessage, with a null sender, so the content
 * is named by senderJid. The fields hold the lookup's arguments unchanged: fromBare is the group
 * JID, fromResource is the sender and toBare is the recipient.
 */
package app.core;
import io.reactivex.functions.Action;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;

final class IncomingMessageRetry implements Action {
    private final GroupMessageListener listener;
    private final Message message;
    private final String fromBare;
    private final String fromResource;
    private final String toBare;
    private final String stanzaId;
    private final Date date;
    private final boolean markable;
    private final int direction;

    public IncomingMessageRetry(GroupMessageListener listener, Message message, String fromBare,
                                String fromResource, String toBare, String stanzaId, Date date, boolean markable,
                                int direction) {
        this.listener = listener;
        this.message = message;
        this.fromBare = fromBare;
        this.fromResource = fromResource;
        this.toBare = toBare;
        this.stanzaId = stanzaId;
        this.date = date;
        this.markable = markable;
        this.direction = direction;
    }

    @Override
    public void run() {
        listener.saveGroupMessage(message, fromBare, fromResource, null, toBare, stanzaId, date, markable, direction);
    }
}

/*
 * Captures a message's recipient, id, body, thread and timestamp, and saves a room record through
 * MucRoomManager only when call runs, so the save can be deferred or scheduled elsewhere.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;

import java.util.Date;
import java.util.concurrent.Callable;

final class SendMessageCallable implements Callable {

    private final EntityBareJid recipient;
    private final String messageId;
    private final String body;
    private final String thread;
    private final Date timestamp;

    public SendMessageCallable(final EntityBareJid recipient, final String messageId, final String body, final String thread, final Date timestamp) {
        this.recipient = recipient;
        this.messageId = messageId;
        this.body = body;
        this.thread = thread;
        this.timestamp = timestamp;
    }

    @Override
    public Object call() {
        return MucRoomManager.saveRoomRecord(recipient, messageId, body, thread, timestamp);
    }

}

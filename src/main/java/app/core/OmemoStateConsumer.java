/*
 * Success callback for the contact lookup in handleP2pMessage. It casts the found value to
 * MessageRecord and passes it as the sender to saveGroupMessage together with the captured
 * arguments, so the content uses that contact's display name. A value of another type throws
 * ClassCastException inside the callback.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;

final class OmemoStateConsumer implements Consumer {
    private final GroupMessageListener listener;
    private final Message message;
    private final String fromBare;
    private final String fromResource;
    private final String toBare;
    private final String stanzaId;
    private final Date date;
    private final boolean markable;
    private final int direction;

    public OmemoStateConsumer(GroupMessageListener listener, Message message, String fromBare,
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
    public void accept(Object o) {
        listener.saveGroupMessage(message, fromBare, fromResource, (MessageRecord) o, toBare, stanzaId, date, markable, direction);
    }
}

package app.core;
import org.jxmpp.jid.Jid;

/**
 * Stateless mapper that turns a Jid into the result of MucRoomManager.getRoomOccupants.
 */
public final class ChatMessageMapper2 implements Function2 {

    public static final ChatMessageMapper2 INSTANCE = new ChatMessageMapper2();

    public ChatMessageMapper2() {
    }

    @Override
    public final Object apply(Object obj) {

        return MucRoomManager.getRoomOccupants((Jid) obj);

    }

}

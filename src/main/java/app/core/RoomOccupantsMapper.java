/*
 * Stateless mapping function that takes a Jid and returns MucRoomManager.getRoomOccupants for it.
 */
package app.core;
import org.jxmpp.jid.Jid;

public final class RoomOccupantsMapper implements Function2 {

    public static final RoomOccupantsMapper INSTANCE = new RoomOccupantsMapper();

    public RoomOccupantsMapper() {
    }

    @Override
    public final Object apply(Object obj) {

        return MucRoomManager.getRoomOccupants((Jid) obj);

    }

}

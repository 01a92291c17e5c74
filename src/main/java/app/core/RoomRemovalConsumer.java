/*
 * Deletes a room from local storage: first its group row, then every membership row for that room,
 * both keyed by the JID's string form. It runs on whichever thread delivers the JID.
 */
package app.core;
import org.jxmpp.jid.Jid;

final class RoomRemovalConsumer implements ValueHandler {

    public static final RoomRemovalConsumer INSTANCE = new RoomRemovalConsumer();

    public RoomRemovalConsumer() {
    }

    @Override
    public final void handle(final Object object) {
        final Jid jid = (Jid) object;

        MucRoomManager.database
                .getGroupDao()
                .deleteByJids(new String[]{jid.toString()});

        MucRoomManager.database
                .getUserDao()
                .deleteByRoom(jid.toString());
    }
}

/*
 * Mapper holding a room JID. It passes each MUCLightRoomInfo it receives, together with that JID,
 * to MucRoomManager.mapRoomInfo and returns the result.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smackx.muclight.MUCLightRoomInfo;

final class RoomInfoMapper implements Mapper {
    private final Jid jid;

    public RoomInfoMapper(Jid jid) {
        this.jid = jid;
    }

    @Override
    public final Object apply(Object obj) {
        return MucRoomManager.mapRoomInfo(this.jid, (MUCLightRoomInfo) obj);
    }
}

/*
 * Holds a room name, a member list and an owner. Applied to a MultiUserChatLightManager, it
 * creates the light room through MucRoomManager and returns whatever that call gives.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.List;

import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

final class LightRoomMapper implements Function {

    private final String roomName;
    private final List members;
    private final String owner;

    public LightRoomMapper(String roomName, List members, String owner) {
        this.roomName = roomName;
        this.members = members;
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return MucRoomManager.createLightRoom(roomName, members, owner, (MultiUserChatLightManager) value);
    }

}

/*
 * Fetches the rooms of a MultiUserChatLightManager through MucRoomManager.fetchRooms. An exception
 * thrown there leaves apply and becomes the stream's error. One shared INSTANCE serves all
 * callers.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

final class MucManagerMapper  implements Function {
        public static final MucManagerMapper INSTANCE = new MucManagerMapper();

    public MucManagerMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        MultiUserChatLightManager multiUserChatLightManager = (MultiUserChatLightManager) obj;
        return MucRoomManager.fetchRooms(multiUserChatLightManager);
    }
}

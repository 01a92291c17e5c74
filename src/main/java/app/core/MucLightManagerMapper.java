/*
 * Mapper that holds a room JID and, for each MultiUserChatLightManager it receives, returns
 * MucRoomManager.queryRoom for that JID. Any exception from the query propagates out of apply.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

final class MucLightManagerMapper implements Mapper {
    private final Jid jid;

    public MucLightManagerMapper(Jid jid) {
        this.jid = jid;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return MucRoomManager.queryRoom(this.jid, (MultiUserChatLightManager) obj);
    }
}

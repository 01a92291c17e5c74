/*
 * Writes one key into a light chat room's custom configuration on the server and returns the room.
 * The existing custom entries are read first and sent back with the new value. As a result, other
 * keys are kept and an existing value for the same key is overwritten.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;

import java.util.HashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

final class SetRoomConfigMapper implements Function2 {

    private final String roomJid;
    private final String configKey;
    private final String configValue;

    public SetRoomConfigMapper(final String roomJid, final String configKey, final String configValue) {
        this.roomJid = roomJid;
        this.configKey = configKey;
        this.configValue = configValue;
    }

    @Override
    public final Object apply(final Object object) throws InterruptedException, ApiException,
            SmackException.NoResponseException, SmackException.NotConnectedException, XMPPException.XMPPErrorException {
        final MultiUserChatLightManager manager = (MultiUserChatLightManager) object;
        // The parsed JID must be an entity bare JID, otherwise the cast throws ClassCastException.
        final MultiUserChatLight room = manager.getMultiUserChatLight((EntityBareJid) JidParser.from(roomJid));
        HashMap<String, String> metaData = room.getConfiguration().getCustomConfigs();

        // When the room has no custom entries yet, the map starts empty, so only the new key is
        // sent.
        if (metaData == null) {
            metaData = new HashMap<>();
        }

        metaData.put(configKey, configValue);

        Logger2.log("setMucRoomConfig %s %s=%s", roomJid, configKey, configValue);

        room.setRoomConfigs(metaData);
        return room;
    }
}

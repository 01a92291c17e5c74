/*
 * Loads one occupied room's configuration from the server and turns it into a stored group. The
 * name and subject come from the configuration, and the avatar and creation time come from its
 * custom entries. The record then passes through GroupLoadMapper and GroupCreateMapper. The result
 * is returned as a stream so it fits the flatMap in OccupiedRoomsMapper.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import io.reactivex.Single;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smackx.muclight.MUCLightRoomConfiguration;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;

final class RoomConfigMapper implements Function2 {

    private OccupiedRoomsMapper outer;

    RoomConfigMapper(final OccupiedRoomsMapper outer) {
        this.outer = outer;
    }

    @Override
    public final Object apply(final Object object) throws Exception {
        final Jid jid = (Jid) object;
        final EntityBareJid roomJid = jid.asEntityBareJidIfPossible();
        final MultiUserChatLight room = outer.manager.getMultiUserChatLight(roomJid);
        // A blocking server request, made once for each room.
        final MUCLightRoomConfiguration config = room.getConfiguration();
        final HashMap<String, String> metaData = config.getCustomConfigs();
        final String roomName = config.getRoomName();
        final String subject = config.getSubject();
        String avatar = null;
        Date createDate = null;

        if (metaData != null) {
            avatar = metaData.get("avatar");
            // creationDate holds milliseconds since the epoch as text; for example, "60000" gives
            // one minute past the epoch. A missing or empty value leaves the date null, while
            // non-numeric text makes parseLong throw and errors the stream.
            final String msecs = metaData.get("creationDate");
            if (!TextUtils.isEmpty(msecs)) {
                createDate = new Date(Long.parseLong(msecs));
            }
        }

        final Single record = MucRoomManager
                .buildRoomRecord(roomJid, roomName, subject, avatar, createDate);
        final GroupLoadMapper loadMapper = GroupLoadMapper.INSTANCE;
        Checks.requireNonNull(loadMapper, "mapper is null");
        final ValueFlatMap loaded = new ValueFlatMap<>(record, loadMapper);
        final GroupCreateMapper createMapper = GroupCreateMapper.INSTANCE;
        Checks.requireNonNull(createMapper, "mapper is null");
        final ValueFlatMap created = new ValueFlatMap<>(loaded, createMapper);
        return new ValueToStream<>(created);
    }
}

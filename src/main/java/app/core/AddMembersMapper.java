/*
 * Grants member affiliation to a list of JIDs in a light chat room on the server. It then turns
 * that list into a stream of per-member results built by NameMapper. MucRoomManager.addMembers
 * applies it as the flatMap step on the connection's chat manager.
 */
package app.core;
import org.jxmpp.jid.Jid;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

final class AddMembersMapper implements Function2 {

    private final String roomJid;
    private final List jids;

    public AddMembersMapper(final String roomJid, final List jids) {
        this.roomJid = roomJid;
        this.jids = jids;
    }

    @Override
    public final Object apply(final Object object) throws Exception {
        final MultiUserChatLightManager manager = (MultiUserChatLightManager) object;
        final MultiUserChatLight room = manager.getMultiUserChatLight(JidParser.entityBareFrom(roomJid));
        final HashMap<Jid, MUCLightAffiliation> map = new HashMap<>();

        // Duplicate JIDs collapse into one map key, so the logged count can be lower than
        // jids.size(). The stream below still emits once per list entry.
        for (final Jid jid : (List<Jid>) jids) {
            map.put(jid, MUCLightAffiliation.member);
        }

        room.changeAffiliations(map);

        Logger2.log("addMucOccupants #%s", map.size());

        // The user check runs after the server call, so when it throws, the affiliations have
        // already changed and only the stream errors.
        if (UserManager.getInstance().currentUser == null) {
            throw new Exception("User cannot be null");
        }

        return Observable
                .fromIterable(jids)
                .flatMap(new NameMapper(roomJid));
    }
}

/*
 * Feeds hand-built MUC Light groupchat stanzas into the GroupUpdateListener singleton and checks
 * what lands in the Room database. Each test starts from GroupTestSupport.database(), which clears
 * all tables and stores the signed-in user. It then stores the group row and, for the affiliation
 * cases, an existing member. The listener's effects are read back through GroupTestSupport.await.
 * That helper idles the main looper and runs the DAO query on the io executor until the check
 * holds or ten seconds pass.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.element.MUCLightElements;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Job 23: an affiliation change the MUC Light service pushes for a stored group is applied to the
 * group's stored members (added as member, owner kept, changed ones rewritten, removed ones
 * dropped), and a configuration change carrying an avatar is stored on the group row.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupUpdateListenerTest {
    /**
     * Every stanza is sent from this bare room JID and every stored row uses it as groupJid, so
     * the sender of a push matches the stored group.
     */
    private static final String ROOM = "team-abc@muclight.localhost";

    @Test
    public void affiliationChangeUpdatesStoredMembers() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        storeMember(db, "254700000003@localhost");

        HashMap<Jid, MUCLightAffiliation> changes = new HashMap<>();
        changes.put(JidCreate.from("254700000002@localhost"), MUCLightAffiliation.member);
        changes.put(JidCreate.from("254700000003@localhost"), MUCLightAffiliation.none);
        // One push carries both changes: 254700000002 is added as member and the already stored
        // 254700000003 is set to none.
        pushAffiliations(changes);

        // Both effects are polled together, so the check cannot pass on the addition alone while
        // the removal is still pending.
        assertTrue("the added member is stored", GroupTestSupport.await(() ->
                ApiResponse.find(db.getUserDao().getMembers(ROOM), "254700000002@localhost") != null
                        && ApiResponse.find(db.getUserDao().getMembers(ROOM), "254700000003@localhost") == null));
        List<ApiResponse> members = GroupTestSupport.onIo(() -> db.getUserDao().getMembers(ROOM));
        // A size of 1 shows the removed member was dropped rather than kept with a none
        // affiliation, and that no other row was added.
        assertEquals(1, members.size());
        // memberType holds the enum's ordinal, the same form storeMember writes, so it is compared
        // against MUCLightAffiliation.member.ordinal().
        assertEquals(MUCLightAffiliation.member.ordinal(), members.get(0).memberType);
    }

    @Test
    public void affiliationChangeOfAStoredMemberIsStored() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        storeMember(db, "254700000002@localhost");

        HashMap<Jid, MUCLightAffiliation> changes = new HashMap<>();
        changes.put(JidCreate.from("254700000002@localhost"), MUCLightAffiliation.owner);
        // The member already exists, so this push exercises rewriting a stored row rather than
        // inserting one.
        pushAffiliations(changes);

        assertTrue("the new affiliation is stored", GroupTestSupport.await(() ->
                ApiResponse.find(db.getUserDao().getMembers(ROOM), "254700000002@localhost").memberType
                        == MUCLightAffiliation.owner.ordinal()));
    }

    @Test
    public void configurationChangeStoresTheAvatar() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        HashMap<String, String> custom = new HashMap<>();
        custom.put("avatar", "http://media.localhost/team.jpeg");
        Message push = new Message();
        push.setFrom(JidCreate.from(ROOM));
        push.setType(Message.Type.groupchat);
        // Besides the version, only the custom map is filled; the avatar URL travels under its
        // "avatar" key.
        push.addExtension(new MUCLightElements.ConfigurationsChangeExtension(null, "v3", null, null, custom));

        GroupUpdateListener.getInstance().processStanza(push);

        assertTrue("the avatar is stored", GroupTestSupport.await(() ->
                "http://media.localhost/team.jpeg".equals(db.getGroupDao().findByJid(ROOM).blockingGet().avatar)));
    }

    /** A stored member of the room, as a member. */
    private static void storeMember(BongaDatabase db, String jid) {
        // The member row is written through the app's DAO on the io executor, and onIo blocks
        // until the insert ends, so the row exists before any push.
        ApiResponse member = new ApiResponse();
        member.groupJid = ROOM;
        member.memberJid = jid;
        member.memberType = MUCLightAffiliation.member.ordinal();
        GroupTestSupport.onIo(() -> {
            db.getUserDao().insert(member);
            return null;
        });
    }

    /** The room's affiliation change, as the MUC Light service pushes it. */
    private static void pushAffiliations(HashMap<Jid, MUCLightAffiliation> changes) throws Exception {
        // Built the way the service sends it: from the room JID, typed groupchat, with the
        // affiliation-change extension and version "v2".
        Message push = new Message();
        push.setFrom(JidCreate.from(ROOM));
        push.setType(Message.Type.groupchat);
        push.addExtension(new MUCLightElements.AffiliationsChangeExtension(changes, null, "v2"));
        // processStanza is called directly on the singleton with no connection involved; callers
        // then poll with await instead of reading straight away.
        GroupUpdateListener.getInstance().processStanza(push);
    }
}

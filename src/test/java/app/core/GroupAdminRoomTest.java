package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.chat.ChatTestSupport;

/**
 * Job 21 (and the server side of jobs 18 and 20): against the XMPP server stand-in (its own JVM),
 * the room calls the admin settings use go through MUC Light: "duplicate group" creates a room
 * with the same members (the creator as owner), and "remove all" / the profile's "Remove X" set a
 * member's affiliation to none, so the member is no longer an occupant while the owner stays.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminRoomTest {
    private Process server;

    @Before
    public void connect() throws Exception {
        server = ChatTestSupport.startServer("target/group-admin-server.log");
        GroupTestSupport.database();
        XmppConnectionManager.getInstance().connect();
    }

    @After
    public void stop() throws InterruptedException {
        ChatTestSupport.stopServer(server);
    }

    /** The room's affiliations as the service gives them to the owner. */
    private static HashMap<Jid, MUCLightAffiliation> affiliations(String room) throws Exception {
        MultiUserChatLight light = XmppConnectionManager.getInstance().getMultiUserChatLightManager().blockingGet()
                .getMultiUserChatLight(JidCreate.entityBareFrom(room));
        return light.getAffiliations();
    }

    @Test
    public void duplicateThenRemoveMember() throws Exception {
        Jid ann = JidCreate.from("254700000002@localhost");
        Jid me = JidCreate.from(GroupTestSupport.ME + "@localhost");
        List<Jid> members = new ArrayList<>();
        members.add(ann);
        // The room sync ends: a sync left open would delete rooms created later as unoccupied.
        MucRoomManager.checkConnection().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).assertComplete();

        MucRoomManager.createRoom("Team Copy", "", members).blockingGet();

        // The new room is stored as a group; its jid is on the MUC Light service.
        String room = GroupTestSupport.onIo(() ->
                MucRoomManager.database.getGroupDao().findAll().blockingFirst().get(0).jid);
        assertTrue(room.endsWith("@" + ServerConfig.getMucDomain()));
        HashMap<Jid, MUCLightAffiliation> occupants = affiliations(room);
        assertEquals(MUCLightAffiliation.member, occupants.get(ann));
        assertEquals(MUCLightAffiliation.owner, occupants.get(me));

        MucRoomManager.removeMembers(room, members).blockingLast();

        occupants = affiliations(room);
        assertFalse(occupants.containsKey(ann));
        assertTrue(occupants.containsKey(me));
    }

    /** Admin settings' "Duplicate group", confirmed: the copy is created on the server with the other members. */
    @Test
    public void adminSettingsDuplicateGroup() throws Exception {
        Jid ann = JidCreate.from("254700000002@localhost");
        List<Jid> members = new ArrayList<>();
        members.add(ann);
        MucRoomManager.createRoom("Team", "", members).blockingGet();
        String room = GroupTestSupport.onIo(() ->
                MucRoomManager.database.getGroupDao().findAll().blockingFirst().get(0).jid);
        // The members are stored as the group chat, opened after creating, stores them.
        MucRoomManager.getRoomOccupants(JidCreate.from(room)).blockingGet();
        assertTrue(GroupTestSupport.await(() -> ApiResponse.find(MucRoomManager.database.getUserDao().getMembers(room), ann.toString()) != null));
        android.app.Activity admin = org.robolectric.Robolectric.buildActivity(
                safaricom.alpha.bonga.activities.GroupAdminSettingsActivity.class,
                safaricom.alpha.bonga.activities.GroupAdminSettingsActivity.newIntent(BongaApplication.getInstance(), room))
                .setup().get();
        GroupTestSupport.await(() -> true);
        admin.findViewById(safaricom.alpha.bonga.R.id.btn_duplicate_group).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(GroupTestSupport.await(() -> findGroup("Team Copy") != null));
        HashMap<Jid, MUCLightAffiliation> occupants = affiliations(findGroup("Team Copy").jid);
        assertEquals(MUCLightAffiliation.member, occupants.get(ann));
        assertEquals(MUCLightAffiliation.owner, occupants.get(JidCreate.from(GroupTestSupport.ME + "@localhost")));
    }

    /** A room a second user creates with the app's user in it is stored as a group, and its rename follows. */
    @Test
    public void roomCreatedByAnotherUserIsStored() throws Exception {
        org.jivesoftware.smack.tcp.XMPPTCPConnection amina = ChatTestSupport.secondUser("254700000002");
        amina.connect().login();
        MultiUserChatLight light = org.jivesoftware.smackx.muclight.MultiUserChatLightManager.getInstanceFor(amina)
                .getMultiUserChatLight(JidCreate.entityBareFrom("harambee@" + ServerConfig.getMucDomain()));
        List<Jid> occupants = new ArrayList<>();
        occupants.add(JidCreate.from(GroupTestSupport.ME + "@localhost"));
        light.create("Harambee", occupants);

        assertTrue(GroupTestSupport.await(() -> findGroup("Harambee") != null));
        light.changeRoomName("Harambee 2025");
        assertTrue(GroupTestSupport.await(() -> findGroup("Harambee 2025") != null));
        amina.disconnect();
    }

    private static ConversationRecord findGroup(String name) {
        for (ConversationRecord group : MucRoomManager.database.getGroupDao().findAll().blockingFirst()) {
            if (name.equals(group.name)) return group;
        }
        return null;
    }

    /** Job 20's "add members": the picked contact's id goes back to the profile, and the member joins the room on the server and in the stored members. */
    @Test
    public void profileAddsMember() throws Exception {
        List<Jid> members = new ArrayList<>();
        members.add(JidCreate.from("254700000002@localhost"));
        MucRoomManager.createRoom("Team", "", members).blockingGet();
        String room = GroupTestSupport.onIo(() ->
                MucRoomManager.database.getGroupDao().findAll().blockingFirst().get(0).jid);
        MessageRecord bob = new MessageRecord();
        bob.senderId = "254700000003";
        bob.displayName = "Bob";
        bob.registered = true;
        long id = GroupTestSupport.onIo(() -> MucRoomManager.database.getMessageDao().insert(bob));

        android.content.Intent picked = new android.content.Intent().putExtra("extra_contacts", new long[]{id});
        org.robolectric.Robolectric.buildActivity(safaricom.alpha.bonga.activities.GroupProfileActivity.class,
                safaricom.alpha.bonga.activities.GroupProfileActivity.createIntent(BongaApplication.getInstance(), room))
                .setup().get().onActivityResult(1011, android.app.Activity.RESULT_OK, picked);

        Jid bobJid = JidCreate.from("254700000003@localhost");
        assertTrue(GroupTestSupport.await(() -> affiliations(room).get(bobJid) == MUCLightAffiliation.member));
        assertTrue(GroupTestSupport.await(() ->
                ApiResponse.find(MucRoomManager.database.getUserDao().getMembers(room), bobJid.toString()) != null));
    }
}

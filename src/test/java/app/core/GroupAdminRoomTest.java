package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Job 21 (and the server side of jobs 18 and 20): against the XMPP server stand-in, the room
 * calls the admin settings use go through MUC Light: "duplicate group" creates a room with the
 * same members (the creator as owner), and "remove all" / the profile's "Remove X" set a member's
 * affiliation to none, so the member is no longer an occupant while the owner stays.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminRoomTest {
    private StubServer server;

    @Before
    public void connect() throws Exception {
        server = StubServer.start();
        GroupTestSupport.database();
        XmppConnectionManager.getInstance().connect();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void duplicateThenRemoveMember() throws Exception {
        Jid ann = JidCreate.from("254700000002@localhost");
        List<Jid> members = new ArrayList<>();
        members.add(ann);

        MucRoomManager.createRoom("Team Copy", "", members).blockingGet();

        // The new room is stored as a group; its jid is on the MUC Light service.
        String room = GroupTestSupport.onIo(() ->
                MucRoomManager.database.getGroupDao().findAll().blockingFirst().get(0).jid);
        assertTrue(room.endsWith("@" + ServerConfig.getMucDomain()));
        Map<String, String> occupants = server.mucLight().occupants(room);
        assertEquals("member", occupants.get("254700000002@localhost"));
        assertEquals("owner", occupants.get(GroupTestSupport.ME + "@localhost"));

        MucRoomManager.removeMembers(room, members).blockingLast();

        occupants = server.mucLight().occupants(room);
        assertFalse(occupants.containsKey("254700000002@localhost"));
        assertTrue(occupants.containsKey(GroupTestSupport.ME + "@localhost"));
    }
}

/*
 * Each test begins with a running server process and a fresh database, with the app connected. A
 * second Smack client logs in as the room member. The app creates a room with that member, and the
 * member sends TEXT with a link preview extension. The test waits until that message is stored,
 * then opens the group chat. One test taps the link's row and expects a VIEW intent for URL. The
 * other waits for the stored row to turn SEEN and for a displayed marker carrying the same stanza
 * id to reach the member. Afterwards the member disconnects and the server stops.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.chat.ChatTestSupport;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/**
 * Against the server stand-in: the app creates a group with a member (a plain Smack
 * client), the member sends a link with its preview, the user opens the group chat. A tap on the link's row
 * opens the link; the member's message turns SEEN and the member gets a displayed marker for it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatLinkSeenTest {
    /**
     * TEXT contains URL, so the row found by its text and the intent it opens refer to the same
     * link.
     */
    private static final String URL = "https://media-api.example/qa/habari.html", TEXT = "Angalia " + URL;
    /**
     * Smack's async listener adds to this list on its own thread while the test reads it in a
     * wait, hence a concurrent list.
     */
    private final List<Message> bobGot = new CopyOnWriteArrayList<>();
    private Process server;
    private XMPPTCPConnection bob;
    private Message sent;
    private GroupChatDetailActivity chat;

    @Before
    public void memberSendsALink() throws Exception {
        server = ChatTestSupport.startServer("target/group-link-seen-server.log");
        GroupTestSupport.database();
        XmppConnectionManager.getInstance().connect();
        bob = ChatTestSupport.secondUser("254700000002");
        // The listener is added before login so no groupchat stanza is missed; only groupchat
        // messages pass the filter, which keeps the cast valid.
        bob.addAsyncStanzaListener(s -> bobGot.add((Message) s), MessageTypeFilter.GROUPCHAT);
        bob.connect().login();
        Jid bobJid = JidCreate.from("254700000002@localhost");
        MucRoomManager.createRoom("Habari", "", Collections.singletonList(bobJid)).blockingGet();
        // The database was just reset, so the only stored group is the room created above.
        String room = GroupTestSupport.onIo(() -> MucRoomManager.database.getGroupDao().findAll().blockingFirst().get(0).jid);

        sent = new Message();
        sent.setBody(TEXT);
        sent.addExtension(new LinkExtension(new LinkMetadata(URL, "Habari za leo", "Habari kutoka Nairobi", null)));
        MultiUserChatLightManager.getInstanceFor(bob).getMultiUserChatLight(JidCreate.entityBareFrom(room)).sendMessage(sent);
        // The id the stanza went out with is the key both for the stored row and for the marker
        // check.
        String id = sent.getStanzaId();
        assertTrue("the member's link is stored", GroupTestSupport.await(() -> MucRoomManager.database.groupMessageDao().getOffer(id).blockingGet() != null));

        // The chat is opened only once the message is stored, so it is there when the list loads.
        chat = Robolectric.buildActivity(GroupChatDetailActivity.class,
                new Intent(BongaApplication.getInstance(), GroupChatDetailActivity.class).putExtra("JabberId", room)).setup().get();
    }

    @After
    public void stop() throws Exception {
        // If setup failed before the member client was made, the field is still null.
        if (bob != null) bob.disconnect();
        ChatTestSupport.stopServer(server);
    }

    @Test
    public void tapOnTheLinkRowOpensTheLink() throws Exception {
        RecyclerView list = chat.findViewById(R.id.messagesRecyclerview);
        assertTrue("the link's row shows", GroupTestSupport.await(() -> row(list) != null));
        row(list).findViewById(R.id.bubble).performClick();
        // If no activity was started this returns null, which the next assertion reports.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertNotNull("a tap on the link's row starts an activity", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());
    }

    @Test
    public void membersMessageTurnsSeenAndTheMemberGetsTheMarker() throws Exception {
        String id = sent.getStanzaId();
        assertTrue("the row turns SEEN", GroupTestSupport.await(() ->
                MucRoomManager.database.groupMessageDao().getOffer(id).blockingGet().status == MessageStatus.SEEN));
        // Only groupchat stanzas are collected, so the marker is expected to come back through the
        // room; it must carry the sent message's id.
        assertTrue("the member gets a displayed marker for it", GroupTestSupport.await(() -> bobGot.stream().anyMatch(m -> {
            ChatMarkersElements.DisplayedExtension marker = m.getExtension("displayed", ChatMarkersElements.NAMESPACE);
            return marker != null && id.equals(marker.getId());
        })));
    }

    /**
     * Finds the row whose status_text shows TEXT; it returns null until that row is laid out, so
     * callers poll for it.
     */
    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.status_text);
            if (text != null && TEXT.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}

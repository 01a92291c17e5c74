package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Job 19: a groupchat message from a room member, as the live connection hands it to
 * GroupMessageListener, is stored as a group message of that room (sender, body, the room's last
 * message), and the same stanza arriving again is not stored twice.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageListenerTest {
    private static final String ROOM = "team-abc@muclight.localhost";
    private static final String SENDER = "254700000002@localhost";

    @Test
    public void liveGroupMessageIsStored() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        MessageRecord contact = new MessageRecord();
        contact.senderId = "254700000002";
        contact.displayName = "Ann";
        contact.phoneNumber = "+254700000002";
        contact.registered = true;
        GroupTestSupport.onIo(() -> db.getMessageDao().insert(contact));
        // The chat is open, so a stored message refreshes it instead of posting a notification.
        BongaApplication.setCurrentChat(ROOM);

        Message message = new Message(JidCreate.from(GroupTestSupport.ME + "@localhost"), "hello team");
        message.setFrom(JidCreate.from(ROOM + "/" + SENDER));
        message.setType(Message.Type.groupchat);
        message.setStanzaId("stanza-1");
        GroupMessageListener listener = new GroupMessageListener(null);

        listener.processMessage(message);

        assertTrue("the message is stored", GroupTestSupport.await(() ->
                db.groupMessageDao().getOffer("stanza-1").blockingGet() != null));
        ExtendedMessageDetails stored = GroupTestSupport.onIo(() -> db.groupMessageDao().getOffer("stanza-1").blockingGet());
        assertEquals("hello team", stored.messageBody);
        assertEquals(ROOM, stored.messageFromGroup);
        assertEquals(SENDER, stored.messageFromUser);
        assertNotNull(stored.messageDate);

        listener.processMessage(message);
        GroupTestSupport.await(() -> false);
        assertEquals(1, (int) GroupTestSupport.onIo(() -> db.groupMessageDao().countOffers(ROOM)));
    }
}

/*
 * Two tests store messages of one room and then open GroupChatDetailActivity on that room to check
 * what its message list shows. Each starts by resetting the database and storing the group. The
 * first stores a member's message through GroupMessageListener, waiting until the row can be found
 * by stanza id. It then counts the fragment's adapter items and reads the row's text. The second
 * inserts two of the user's own rows directly, a link and a reply quoting it, and reads visible
 * text views by id.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

/** Job 19: the group chat lists the group's stored messages (its history), a member's text with its body. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatHistoryTest {
    /**
     * The same string is the stored group's jid and the "JabberId" extra the activity is opened
     * with, so the list shows this room's rows.
     */
    private static final String ROOM = "team-abc@muclight.localhost";

    @Test
    public void storedMessageIsListed() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        Message message = new Message(JidCreate.from(GroupTestSupport.ME + "@localhost"), "hello team");
        // The sender is the room jid with the member's jid as its resource, the form a groupchat
        // stanza from a room member takes.
        message.setFrom(JidCreate.from(ROOM + "/254700000002@localhost"));
        message.setType(Message.Type.groupchat);
        // The stanza id is the key getOffer looks the stored row up by.
        message.setStanzaId("stanza-1");
        new GroupMessageListener(null).processMessage(message);
        // Storing may finish after processMessage returns, so the row is polled for rather than
        // read at once.
        assertTrue(GroupTestSupport.await(() -> db.groupMessageDao().getOffer("stanza-1").blockingGet() != null));

        Intent intent = new Intent(BongaApplication.getInstance(), GroupChatDetailActivity.class).putExtra("JabberId", ROOM);
        GroupChatDetailActivity activity = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        // The adapter is a private field, read by reflection; renaming it makes getDeclaredField
        // throw NoSuchFieldException.
        Field adapter = GroupChatDetailFragment.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        assertTrue("the stored message is listed", GroupTestSupport.await(() -> {
            // Right after setup the fragment may not be attached yet, so a missing fragment counts
            // as "not yet" inside the wait.
            Object fragment = activity.getSupportFragmentManager().findFragmentByTag(GroupChatDetailFragment.TAG);
            return fragment != null && ((ChatAdapter) adapter.get(fragment)).getItemCount() == 1;
        }));
        // the member's text shows its body in its row
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(safaricom.alpha.bonga.R.id.messagesRecyclerview);
        // This row's layout shows the text body in the media_att_filename view.
        assertTrue("the member's text shows", GroupTestSupport.await(() -> list.getChildCount() == 1 && "hello team".equals(
                ((android.widget.TextView) list.getChildAt(0).findViewById(safaricom.alpha.bonga.R.id.media_att_filename)).getText().toString())));
    }

    /** The user's own link shows its preview, the user's own quoted reply its text (rows as the group chat stores them). */
    @Test
    public void ownLinkAndReplyShow() throws Exception {
        BongaDatabase db = GroupTestSupport.database();
        GroupTestSupport.storeGroup(db, ROOM, "Team");
        ExtendedMessageDetails link = own(common.MessageFactory.create(ROOM, "Soma https://media-api.example/qa/habari.html", common.ChatType.CHAT,
                MessageType.LINK, new safaricom.alpha.bonga.database.metadata.LinkMetadata("https://media-api.example/qa/habari.html",
                        "Habari za leo", "Habari kutoka Nairobi", null), null, null, null, null, null, null, null, null, null, null), 1000);
        // The reply quotes the link by its messageId, so the link has to be built first.
        ExtendedMessageDetails reply = own(common.MessageFactory.create(ROOM, "Nimefika", common.ChatType.CHAT, MessageType.QUOTE_MEDIA,
                null, null, null, null, null, link.messageId, null, null, null, null, null), 2000);
        GroupTestSupport.onIo(() -> { db.groupMessageDao().insert(link); db.groupMessageDao().insert(reply); return null; });

        Intent intent = new Intent(BongaApplication.getInstance(), GroupChatDetailActivity.class).putExtra("JabberId", ROOM);
        GroupChatDetailActivity activity = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(safaricom.alpha.bonga.R.id.messagesRecyclerview);
        assertTrue("the link's preview shows", GroupTestSupport.await(() -> "Habari za leo".equals(shown(list, safaricom.alpha.bonga.R.id.imdl_link_title))));
        // This is checked once, after the wait above has seen the list bound with the link.
        assertTrue("the reply's text shows", "Nimefika".equals(shown(list, safaricom.alpha.bonga.R.id.caption_text)));
    }

    /**
     * Marks a row as sent by the user; dates of 1000 and 2000 ms order the link before the reply.
     * The caller inserts whatever joinColumns returns.
     */
    private static ExtendedMessageDetails own(ExtendedMessageDetails message, long date) {
        message.isMine = true;
        message.messageFromUser = GroupTestSupport.ME + "@localhost";
        message.messageDate = new java.util.Date(date);
        message.delivered = MessageStatus.SENT;
        return message.joinColumns();
    }

    /**
     * Returns the text of the first visible view with this id among the rows laid out as children,
     * or null if there is none.
     */
    private static String shown(androidx.recyclerview.widget.RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view.getText().toString();
        }
        return null;
    }
}

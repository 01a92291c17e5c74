/*
 * Walks one chat from the Home screen's Chats list to a sent message, with a local server in a
 * child JVM and the partner on a plain Smack connection. The partner's text is stored with the
 * chat's preview and unread count before Home opens. The test then clicks the list row and uses
 * the recorded Intent to build the chat activity. After typing and pressing send, it polls until
 * the partner's listener has collected the body and the chat's adapter lists two messages.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ContactsFragment;
import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * Through the screens: the Chats tab's row names the contact and shows the last text; a
 * tap opens that chat (domain-less chat id) with the text listed; a text typed and sent with the
 * send button is listed and reaches the partner (a plain Smack client) through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowToSendJobTest {
    private Process server;
    /**
     * The partner's connection, disconnected in stop() when it was created.
     */
    private XMPPTCPConnection amina;

    @After
    public void stop() throws Exception {
        if (amina != null) amina.disconnect();
        ChatTestSupport.stopServer(server);
    }

    @Test
    public void rowOpensTheChatAndASentTextReachesThePartner() throws Exception {
        server = ChatTestSupport.startServer("target/chat-row-job-server.log");
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254700000002", "Amina Otieno", "+254700000002");
        ChatTestSupport.storeReceivedText("254700000002", "Habari yako?");
        ChatTestSupport.logIn();
        // A CopyOnWriteArrayList, because Smack's listener thread adds to it while the test thread
        // reads it.
        List<String> received = new CopyOnWriteArrayList<>();
        amina = ChatTestSupport.secondUser("254700000002");
        // Only chat-type stanzas with a body are recorded, so bodiless stanzas such as chat states
        // are left out.
        amina.addAsyncStanzaListener(s -> { if (((Message) s).getBody() != null) received.add(((Message) s).getBody()); }, MessageTypeFilter.CHAT);
        // The listener is added before connecting, so nothing sent right after login is missed.
        amina.connect().login();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first fragment in Home's fragment manager is taken to be the Chats list.
        ContactsFragment chats = (ContactsFragment) home.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = chats.getView().findViewById(R.id.recyclerviewContactables);
        ChatTestSupport.until(() -> rows.getChildCount() == 1);
        assertEquals("Amina Otieno", ((TextView) rows.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        assertEquals("Habari yako?", ((TextView) rows.getChildAt(0).findViewById(R.id.detailsText)).getText().toString());

        // Clears any activity Home started during setup, so the next recorded Intent is the one
        // from the row's tap.
        shadowOf(home).clearNextStartedActivities();
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, opened).setup().get();
        ChatTestSupport.until(() -> chat.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG) != null);
        RecyclerView messages = chat.findViewById(R.id.messagesRecyclerview);
        // The adapter is attached after the fragment appears, so the test waits both for the
        // adapter and for the single stored text.
        ChatTestSupport.until(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals(1, messages.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.msg_input)).setText("Nzuri sana");
        chat.findViewById(R.id.fabMain).performClick();
        // until gives up after about ten seconds without failing, so the assertions below report
        // what state was reached.
        ChatTestSupport.until(() -> received.contains("Nzuri sana") && messages.getAdapter().getItemCount() == 2);
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue("the partner got it: " + received, received.contains("Nzuri sana"));
    }
}

/*
 * Starts an XMPP server process, signs the app in with a stored contact and logs a second plain
 * Smack account in as that contact. Opening the chat activity for that JID must turn the
 * sub-header into "online". Then the partner saves a vCard with a new nickname and announces it
 * with a presence. The test polls the database until the contact's senderName holds that nickname.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;


import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;

/**
 * Jobs 14 and 32: opening a chat asks for the partner's presence (a subscription request the
 * partner's plain Smack client accepts, through the server stand-in in its own JVM); the partner's
 * presence then shows "online" under the name, and a "vCard updated" presence has the vCard
 * worker store the partner's new nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceJobTest {
    private Process server;
    private XMPPTCPConnection second;

    @After
    public void stop() throws Exception {
        if (second != null) second.disconnect();
        ChatTestSupport.stopServer(server);
    }

    @Test
    public void thePartnersPresenceShowsOnline() throws Exception {
        server = ChatTestSupport.startServer("target/presence-job-server.log");
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", "+254711111111");
        ChatTestSupport.logIn();
        second = ChatTestSupport.secondUser("254711111111");
        // accept_all makes the partner's client accept the chat screen's subscription request by
        // itself, so presence can flow without any manual step.
        Roster.getInstanceFor(second).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        second.connect().login();

        // setup() takes the activity through create, start and resume with the partner's JID as
        // the extra.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        TextView subHeader = chat.findViewById(R.id.sub_header);
        // Runs up to 100 rounds. Each round advances the main looper by 100 ms and sleeps 50 ms of
        // real time so Smack's network threads can deliver the presence.
        for (int i = 0; i < 100 && !"online".contentEquals(subHeader.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("online", subHeader.getText().toString());

        VCard card = new VCard();
        card.setNickName("Wanjiru K");
        card.setPhoneWork("CELL", "+254711111111");
        VCardManager.getInstanceFor(second).saveVCard(card);
        // The status text marks this presence as a vCard update, while priority 0 and mode
        // available keep the partner shown as online.
        Presence updated = new Presence(Presence.Type.available, "safaricom.alpha.bonga.vCardUpdated", 0, Presence.Mode.available);
        second.sendStanza(updated);
        String nick = null;
        for (int i = 0; i < 100 && !"Wanjiru K".equals(nick); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Reads the stored contact row by user name. The loop ends once its senderName equals
            // the new nickname, or after 100 rounds.
            nick = ChatTestSupport.offMain(() -> app.database.getMessageDao().findByUsername("254711111111").blockingGet().senderName);
        }
        assertEquals("Wanjiru K", nick);
    }


}

package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.MessageRecord;
import app.core.SaslLoginRunnable;
import app.core.UserManager;
import app.core.XmppConnectionManager;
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
    public void stop() {
        if (second != null) second.disconnect();
        if (server != null) server.destroy();
    }

    @Test
    public void thePartnersPresenceShowsOnline() throws Exception {
        server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dstub.dir=stubs/server", "-Dstub.https.port=0", "stubs.server.StubServer")
                .redirectErrorStream(true).redirectOutput(new File("target/presence-job-server.log")).start();
        for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        BongaApplication app = BongaApplication.getInstance();
        AttachmentInfo me = new AttachmentInfo();
        me.userId = me.uId = "254700000001";
        me.name = "Me";
        me.phoneNumber = "+254700000001";
        offMain(() -> { app.database.getDao().insert(me); return null; });
        UserManager.getInstance().loadUser().subscribe();
        for (int i = 0; i < 100 && UserManager.getInstance().currentUser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        MessageRecord other = new MessageRecord();
        other.senderId = "254711111111";
        other.displayName = "Wanjiru";
        other.phoneNumber = "+254711111111";
        other.registered = true;
        offMain(() -> app.database.getMessageDao().insert(other));
        app.getSharedPreferences("UserSettings", 0).edit().putBoolean("performSasl", true).commit();
        offMain(() -> { new SaslLoginRunnable(XmppConnectionManager.getInstance()).run(); return null; });
        second = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
                .setHostAddress(java.net.InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword("254711111111", "secret").setCustomSSLContext(SSLContext.getDefault())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        Roster.getInstanceFor(second).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        second.connect().login();

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        TextView subHeader = chat.findViewById(R.id.sub_header);
        for (int i = 0; i < 100 && !"online".contentEquals(subHeader.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("online", subHeader.getText().toString());

        VCard card = new VCard();
        card.setNickName("Wanjiru K");
        card.setPhoneWork("CELL", "+254711111111");
        VCardManager.getInstanceFor(second).saveVCard(card);
        Presence updated = new Presence(Presence.Type.available, "safaricom.alpha.bonga.vCardUpdated", 0, Presence.Mode.available);
        second.sendStanza(updated);
        String nick = null;
        for (int i = 0; i < 100 && !"Wanjiru K".equals(nick); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            nick = offMain(() -> app.database.getMessageDao().findByUsername("254711111111").blockingGet().senderName);
        }
        assertEquals("Wanjiru K", nick);
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", 5222)) {
            return true;
        } catch (java.io.IOException notYet) {
            return false;
        }
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }
}

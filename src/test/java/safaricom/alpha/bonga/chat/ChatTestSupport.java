package safaricom.alpha.bonga.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.Robolectric;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageFactory;
import app.core.MessageRecord;
import app.core.MessageType;
import app.core.SaslLoginRunnable;
import app.core.TransactionType;
import app.core.UserManager;
import app.core.XmppConnectionManager;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * What the job tests share: the signed-in user, a contact, the server stand-in, the app's login, a
 * second user, and running the main looper while the app's other threads work.
 */
public final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /** The user as sign-up stores it, read back as the app reads it (after its own start-up read). */
    public static void signIn() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        AttachmentInfo me = new AttachmentInfo();
        me.userId = me.uId = "254700000001";
        me.name = "Me";
        me.phoneNumber = "+254700000001";
        offMain(() -> { app.database.getDao().clear(); app.database.getDao().insert(me); return null; });
        for (int i = 0, found = 0; i < 200 && found < 5; i++) {
            if (i % 20 == 0) UserManager.getInstance().loadUser().subscribe();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            found = UserManager.getInstance().currentUser == null ? 0 : found + 1;
        }
    }

    private static long phoneBookIds;

    /** A Bonga contact, as the contacts sync stores it (with its phone book id) and the lookup marks it. */
    public static void storeContact(String uid, String name, String phone) throws Exception {
        MessageRecord other = new MessageRecord();
        other.contactId = ++phoneBookIds;
        other.senderId = uid;
        other.displayName = name;
        other.phoneNumber = phone;
        other.registered = true;
        offMain(() -> BongaApplication.getInstance().database.getMessageDao().insert(other));
    }

    /** The server stand-in in its own JVM, as the README starts it. */
    public static Process startServer(String log) throws Exception {
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dstub.dir=stubs/server", "-Dstub.https.port=0", "stubs.server.StubServer")
                .redirectErrorStream(true).redirectOutput(new File(log)).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 5222)) {
                return server;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the server stand-in did not start");
    }

    public static void stopServer(Process server) throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** The app's own login to the server stand-in, as its connection job runs it (SASL EXTERNAL). */
    public static void logIn() throws Exception {
        BongaApplication.getInstance().getSharedPreferences("UserSettings", 0).edit().putBoolean("performSasl", true).commit();
        Executors.newSingleThreadExecutor().submit(() -> new SaslLoginRunnable(XmppConnectionManager.getInstance()).run())
                .get(30, TimeUnit.SECONDS);
    }

    /** A second user signed in with a plain Smack client (PLAIN login). */
    public static XMPPTCPConnection secondUser(String uid) throws Exception {
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword(uid, "secret").setCustomSSLContext(SSLContext.getDefault())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
    }

    /** A text the contact sent to the user, stored as the receiving path stores it (MessageSaver: the row, the chat's preview and unread count). */
    public static MessageDetails storeReceivedText(String from, String text) throws Exception {
        MessageDetails received = MessageFactory.create(from, text, TransactionType.CHAT, null, MessageType.TEXT,
                null, null, null, null, null, null, null, null, null, null, null, null);
        received.messageTo = "254700000001";
        received.isMine = false;
        offMain(() -> {
            BongaApplication.getInstance().database.messageDao().insert(received);
            BongaApplication.getInstance().database.getChatDao().updateLastMessage(from, text, System.currentTimeMillis());
            return BongaApplication.getInstance().database.getChatDao().incrementUnread(from);
        });
        return received;
    }

    /** The chat screen with jid opened as the Chats tab opens it, and its fragment. */
    public static ChatDetailFragment openChat(String jid) {
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", jid)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
    }

    /** Runs the main looper for about millis, while real time passes for the app's other threads. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until done holds, at most ten seconds. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) idle(50);
    }

    public static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }
}

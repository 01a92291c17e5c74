/*
 * End-to-end test that starts an XMPP server in a separate process through ChatTestSupport, signs
 * the app's user in, and connects a second plain Smack user. It pushes a chat message from that
 * user and fills in the notification's reply field. It hands the reply intent to
 * NotificationReplyReceiver, then waits for the reply to reach the second user. It then gives the
 * service a new token and watches the server's log file, first for push being enabled and then,
 * once the app's connection is closed, for a message that would be pushed.
 */
package safaricom.alpha.bonga.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;


import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.chat.ChatTestSupport;
import app.core.BongaApplication;
import app.core.NotificationReplyReceiver;
import app.core.XmppConnectionManager;

/**
 * Jobs 30 and 31 against the server stand-in (own JVM): a pushed chat message shows a
 * notification, the text typed into its reply field reaches the sender's plain Smack client, and a
 * new push token registers push (XEP-0357), so a message to the app while it is away would be pushed.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReplyJobTest {
    /**
     * This is the second user's bare JID. Its hashCode is also the id of the notification looked
     * up below.
     */
    private static final String OTHER = "254711111111@localhost";
    private Process server;
    private XMPPTCPConnection second;

    /**
     * Runs after every test, even a failing one, so neither the second connection nor the server
     * process outlives the test.
     */
    @After
    public void stop() throws Exception {
        if (second != null) second.disconnect();
        ChatTestSupport.stopServer(server);
    }

    @Test
    public void theInlineReplyToAPushedMessageReachesItsSender() throws Exception {
        // The server writes its log to this file; later steps read it to see server-side events.
        File log = new File("target/push-reply-server.log");
        server = ChatTestSupport.startServer(log.getPath());
        BongaApplication app = BongaApplication.getInstance();
        // The app user is signed in and logged in before the second user connects and before any
        // push arrives.
        ChatTestSupport.signIn();
        ChatTestSupport.logIn();
        second = ChatTestSupport.secondUser("254711111111");
        second.connect().login();
        // The listener runs on a Smack thread, and the blocking queue hands its messages to the
        // test thread. With a capacity of 8, add throws if more than 8 messages with bodies pile
        // up unread.
        BlockingQueue<Message> toSecond = new ArrayBlockingQueue<>(8);
        second.addAsyncStanzaListener(s -> toSecond.add((Message) s), MessageWithBodiesFilter.INSTANCE);

        BongaFirebaseMessagingService service = Robolectric.setupService(BongaFirebaseMessagingService.class);
        service.onMessageReceived(
                new RemoteMessage.Builder("bonga@fcm.googleapis.com").addData("last-message-sender", OTHER)
                        .addData("last-message-body", "<message xmlns='jabber:client' type='chat' id='p1' from='" + OTHER
                                + "/phone' to='254700000001@localhost'><body>Lunch?</body></message>").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(OTHER.hashCode());
        assertNotNull(shown);
        // The saved intent of the first action's PendingIntent is what a reply would deliver. The
        // Bundle key NotificationReply must match the RemoteInput's result key, or the receiver
        // finds no typed text.
        Intent reply = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("NotificationReply", "On my way");
        RemoteInput.addResultsToIntent(shown.actions[0].getRemoteInputs(), reply, typed);
        // onReceive is called directly because no broadcast is sent in this test.
        new NotificationReplyReceiver().onReceive(app, reply);

        Message got = null;
        // Up to 100 rounds. Each round advances the main looper's clock 100 ms so queued work
        // runs, then waits up to 100 ms of real time for the reply, about 10 s at most.
        for (int i = 0; i < 100 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            got = toSecond.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("On my way", got.getBody());

        service.onNewToken("device-token");
        // Re-reads the whole log file every 100 ms, for up to about 10 s, until the server reports
        // push enabled for the new token.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath())).contains("push enabled for"); i++) {
            Thread.sleep(100);
        }
        // Once the app's connection is closed, the message sent next finds its recipient offline,
        // which is the case the server logs as "would push to".
        XmppConnectionManager.getInstance().connection.disconnect();
        ChatManager.getInstanceFor(second).chatWith(JidCreate.entityBareFrom("254700000001@localhost")).send("Uko?");
        boolean pushed = false;
        // Up to 50 rounds of 100 ms, about 5 s, rereading the log each round.
        for (int i = 0; i < 50 && !pushed; i++) {
            Thread.sleep(100);
            pushed = new String(Files.readAllBytes(log.toPath())).contains("would push to 254700000001@localhost");
        }
        assertTrue(pushed);
    }

}

/*
 * Feeds hand-built data pushes to BongaFirebaseMessagingService.onMessageReceived and checks each
 * outcome through Robolectric shadows: the notification posted, the service started, or the log
 * line written. The first test calls StanzaParser directly. It checks that a chat stanza string
 * becomes a Message and that text that is not XML gives null. The data keys that decide the path
 * are last-message-sender, last-message-body and receiver.
 */
package safaricom.alpha.bonga.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.core.ConnectionService;
import core.StanzaParser;

/**
 * Data messages through the app's messaging service: a stanza payload is read as the live
 * connection would read it, a support push goes to the support stand-in, and anything else starts
 * the foreground sync.
 */
@RunWith(RobolectricTestRunner.class)
public class BongaFirebaseMessagingServiceTest {

    @Test
    public void aChatStanzaInThePayloadIsReadAsAMessage() {
        Message message = StanzaParser.parseMessage("<message xmlns='jabber:client' type='chat' id='m1'"
                + " from='254700000002@localhost/phone' to='254700000001@localhost'><body>Hi</body></message>");

        assertNotNull(message);
        assertEquals(Message.Type.chat, message.getType());
        assertEquals("Hi", message.getBody());
        // Input that is not XML must give null rather than throw; an exception here fails the
        // test.
        assertNull(StanzaParser.parseMessage("not xml"));
    }

    @Test
    public void aPushedChatMessageIsNotified() {
        BongaFirebaseMessagingService service = Robolectric.setupService(BongaFirebaseMessagingService.class);

        // The data map carries the sender's bare JID and the full stanza text, not just the
        // message body.
        service.onMessageReceived(new RemoteMessage.Builder("bonga@fcm.googleapis.com")
                .addData("last-message-sender", "254700000002@localhost")
                .addData("last-message-body", "<message xmlns='jabber:client' type='chat' id='m2'"
                        + " from='254700000002@localhost/phone' to='254700000001@localhost'><body>Lunch?</body></message>")
                .build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the sender JID's hashCode, so each sender has one notification
        // slot. A different id scheme would make this lookup return null.
        Notification shown = shadowOf(manager).getNotification("254700000002@localhost".hashCode());
        assertNotNull(shown);
        // The shown text is the stanza's body, Lunch?, not the raw XML passed in
        // last-message-body.
        assertEquals("Lunch?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPushWithoutAStanzaStartsTheForegroundSync() {
        BongaFirebaseMessagingService service = Robolectric.setupService(BongaFirebaseMessagingService.class);
        Application app = RuntimeEnvironment.getApplication();

        // Without a last-message-body key there is no stanza to show, and ConnectionService is
        // expected to be started instead.
        service.onMessageReceived(new RemoteMessage.Builder("bonga@fcm.googleapis.com")
                .addData("last-message-sender", "254700000002@localhost")
                .build());

        // getNextStartedService takes the earliest startService intent recorded on the
        // application's shadow; null would mean nothing was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSupportPushGoesToTheSupportService() {
        BongaFirebaseMessagingService service = Robolectric.setupService(BongaFirebaseMessagingService.class);

        // A body is present here too, so the receiver key alone has to route this push away from
        // the chat path.
        service.onMessageReceived(new RemoteMessage.Builder("bonga@fcm.googleapis.com")
                .addData("receiver", "intercom_sdk")
                .addData("last-message-body", "<message/>")
                .build());

        boolean handed = false;
        // The |= keeps handed true once any line under that tag starts with "push ignored",
        // whatever the order of the log lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IntercomStandIn")) {
            handed |= item.msg.startsWith("push ignored");
        }
        assertTrue(handed);
        // Confirms that the support push did not also start the sync service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

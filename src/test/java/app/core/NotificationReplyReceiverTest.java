/*
 * Exercises the chat notification path under Robolectric. Notifications are queued in the
 * Notifications singleton, shown by ChatNotificationPresenter and read back from the shadow
 * NotificationManager by the partner JID's hashCode. The reply test builds the reply PendingIntent
 * with NotificationChannelHelper and fills in its RemoteInput result. It hands that intent to
 * NotificationReplyReceiver, then polls the message DAO on a background thread until the stored
 * reply appears.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.Notifications;

/**
 * Local chat notifications: they carry the inline reply, whose text is sent through MessageSender and stored as
 * the user's own message in that chat before the notification is cancelled; a muted chat gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReplyReceiverTest {
    /**
     * Its hashCode is the notification id the tests look up and the reply intent is built with.
     */
    private static final String PARTNER = "254700000002@localhost";

    @Test
    public void aChatNotificationCarriesTheInlineReply() {
        Application app = RuntimeEnvironment.getApplication();
        ChatNotification chat = new ChatNotification(app, PARTNER, "Wanjiru", "Lunch?", null, null, false);
        // The chat is queued in the shared singleton before showGroupedNotification is given the
        // same object.
        Notifications.getInstance().add(chat);

        new ChatNotificationPresenter(app).showGroupedNotification(chat);

        Notification shown = shadowOf(notificationManager(app)).getNotification(PARTNER.hashCode());
        assertNotNull(shown);
        // The first action's first remote input uses the result key "NotificationReply", the same
        // key the reply test fills in.
        assertEquals("NotificationReply", shown.actions[0].getRemoteInputs()[0].getResultKey());
        // Removing the partner's chats from the singleton keeps this entry out of later tests in
        // the same JVM.
        Notifications.getInstance().removeChatsFrom(PARTNER);
    }

    @Test
    public void aMutedChatGetsNoNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The mute entry is keyed by the bare number without the @localhost domain; commit writes
        // it synchronously before the presenter runs.
        app.getSharedPreferences("MutedUsersSharedPrefs", 0).edit().putBoolean("254700000003", true).commit();
        ChatNotification chat = new ChatNotification(app, "254700000003@localhost", "Otieno", "Hello", null, null, false);
        Notifications.getInstance().add(chat);

        new ChatNotificationPresenter(app).showGroupedNotification(chat);

        // A count of zero rules out a notification under any id, not just the hashCode of this
        // JID.
        assertEquals(0, shadowOf(notificationManager(app)).size());
    }

    @Test
    public void aReplyIsStoredAsTheUsersOwnInThatChatAndItsNotificationCancelled() throws Exception {
        // Signs in the user whose number, 254700000001, the stored reply is expected to come from.
        safaricom.alpha.bonga.chat.ChatTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        int notificationId = PARTNER.hashCode();
        // A plain notification is posted under the chat's id first, so its cancellation can be
        // observed afterwards.
        notificationManager(app).notify(notificationId, new Notification());
        PendingIntent reply = new NotificationChannelHelper(app).createReplyIntent(notificationId, PARTNER, false);
        // getSavedIntent gives the Intent inside the PendingIntent, which the test delivers by
        // hand instead of firing the PendingIntent.
        Intent intent = shadowOf(reply).getSavedIntent();
        Bundle results = new Bundle();
        results.putCharSequence("NotificationReply", "On my way");
        // Attaches the typed text under the same key, in the form the receiver would find after a
        // real inline reply.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("NotificationReply").build()}, intent, results);

        new NotificationReplyReceiver().onReceive(app, intent);

        assertNull(shadowOf(notificationManager(app)).getNotification(notificationId));
        // MessageSender stores the reply on its background executor; the DAO reads off the main thread.
        // The chat screen reads the conversation by the user's and the partner's ids (ChatDetailActivity).
        MessageDetails stored = null;
        // Polls up to 50 times 100 ms apart (about five seconds); each query runs on a fresh
        // executor thread and yields an empty list when nothing is found.
        for (int i = 0; i < 50 && stored == null; i++) {
            Thread.sleep(100);
            List<MessageDetails> messages = Executors.newSingleThreadExecutor().submit(() ->
                    BongaApplication.getInstance().database.messageDao()
                            .findByMediaType("254700000002", MessageType.TEXT.ordinal()).blockingGet(java.util.Collections.<MessageDetails>emptyList()))
                    .get(5, TimeUnit.SECONDS);
            for (MessageDetails message : messages) {
                // Scans every text message of the conversation for the reply body; a later match
                // replaces an earlier one.
                stored = "On my way".equals(message.messageBody) ? message : stored;
            }
        }
        // Sender and recipient are stored as bare numbers, not JIDs, and isMine marks the message
        // as the user's own.
        assertEquals("254700000001", stored.messageFrom);
        assertEquals("254700000002", stored.messageTo);
        assertTrue(stored.isMine);
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

/*
 * Opens ChatDetailActivity with a JabberId extra under Robolectric and checks it against the local
 * database that ChatTestSupport fills. The tests cover the title and a toolbar tap, the stored row
 * for a typed text, back handling for a partner who is no contact, and the time a row shows in
 * 24-hour mode. Each test signs in first and, where needed, stores the contact. Rows that the app
 * writes on other threads are found by polling the message DAO off the main thread while the main
 * looper is advanced.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageFactory;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.TransactionType;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.OthersProfileActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * Jobs 7 and 8: the chat with a stored contact opens with the contact's name (a tap on it opens
 * the contact's profile), and a text typed there is stored in the conversation as the user's own
 * message, on its way out. A row shows its time on the device's clock (00:30 in the 24-hour one).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void theChatOpensAndATypedTextIsStoredAsSending() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", "+254711111111");

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        // One second of looper time lets posted main-thread work run before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wanjiru", ((android.widget.TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        chat.findViewById(R.id.toolbar).performClick();
        // Robolectric records the started Intent instead of launching it, so only its component's
        // class name is checked.
        assertEquals(OthersProfileActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        ((EditText) chat.findViewById(R.id.msg_input)).setText("karibu");
        // The row is written on another thread, so it is read back by polling below.
        chat.findViewById(R.id.fabMain).performClick();

        MessageDetails sent = null;
        // Up to 50 rounds of 100 ms each; if no row appears in time, sent stays null and the
        // assertion below throws.
        for (int i = 0; i < 50 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<MessageDetails> rows = ChatTestSupport.offMain(() -> app.database.messageDao()
                    .findByMediaType("254711111111", MessageType.TEXT.ordinal()).blockingGet(Collections.emptyList()));
            sent = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals("karibu", sent.messageBody);
        assertTrue(sent.isMine);
        // No server runs in this test, so the row is expected to stay in its outgoing SENDING
        // state.
        assertEquals(MessageStatus.SENDING, sent.deliveryStatus);
    }

    @Test
    public void backLeavesAChatWhosePartnerIsNoContact() throws Exception {
        ChatTestSupport.signIn();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254722222222@localhost")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing is on the fragment back stack, so back cannot just pop a fragment.
        assertEquals(0, chat.getSupportFragmentManager().getBackStackEntryCount());
        // The chat's own task, opened from Home, as the device reports it.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        task.topActivity = chat.getComponentName();
        shadowOf((android.app.ActivityManager) chat.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        chat.onBackPressed();
        // isFinishing is true once finish() has been called on the activity.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aTextFromJustAfterMidnightShowsHour00InTheTwentyFourHourClock() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        // Sets the system 12/24 setting that Android's DateFormat.is24HourFormat reads, so the
        // row's time is expected in 24-hour form.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", "+254711111111");
        // Today at 00:30 in the default time zone; the seconds and milliseconds are left from now,
        // and the expected text does not show them.
        Calendar halfPastMidnight = Calendar.getInstance();
        halfPastMidnight.set(Calendar.HOUR_OF_DAY, 0);
        halfPastMidnight.set(Calendar.MINUTE, 30);
        MessageDetails received = MessageFactory.create("254711111111", "usiku mwema", TransactionType.CHAT, null, MessageType.TEXT,
                null, null, null, null, null, null, null, null, null, null, null, null);
        received.messageTo = "254700000001";
        received.isMine = false;
        // All three date fields get the same instant, so the row shows 00:30 whichever of them it
        // formats.
        received.timestamp = received.date = received.messageDate = halfPastMidnight.getTime();
        ChatTestSupport.offMain(() -> { app.database.messageDao().insert(received); return null; });

        ChatDetailFragment fragment = ChatTestSupport.openChat("254711111111@localhost");
        RecyclerView list = fragment.getActivity().findViewById(R.id.messagesRecyclerview);
        // getChildAt(0) expects the list to have laid out its one row during openChat's one-second
        // idle.
        assertEquals("00:30", ((TextView) list.getChildAt(0).findViewById(R.id.media_att_summary)).getText().toString());
    }
}

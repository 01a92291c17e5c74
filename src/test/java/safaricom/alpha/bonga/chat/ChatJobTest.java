package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.UserManager;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;

/**
 * Jobs 7 and 8: the chat with a stored contact opens with the contact's name, and a text typed
 * there is stored in the conversation as the user's own message, on its way out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void theChatOpensAndATypedTextIsStoredAsSending() throws Exception {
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
        other.phoneNumber = "+254711111111";
        other.displayName = "Wanjiru";
        other.registered = true;
        offMain(() -> app.database.getMessageDao().insert(other));

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wanjiru", ((android.widget.TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.msg_input)).setText("karibu");
        chat.findViewById(R.id.fabMain).performClick();

        MessageDetails sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<MessageDetails> rows = offMain(() -> app.database.messageDao()
                    .findByMediaType("254711111111", MessageType.TEXT.ordinal()).blockingGet(Collections.emptyList()));
            sent = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals("karibu", sent.messageBody);
        assertTrue(sent.isMine);
        assertEquals(MessageStatus.SENDING, sent.deliveryStatus);
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }
}

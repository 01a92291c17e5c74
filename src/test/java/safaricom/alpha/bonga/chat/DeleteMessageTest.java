/*
 * Stores a received text for one contact and opens its chat. The test marks that message as
 * selected in the adapter and clicks the toolbar delete button. It then polls the database until
 * the contact's TEXT rows are gone, advancing the main looper between reads so the delete work can
 * finish.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageType;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/** Job 11: a message selected in the chat and deleted from the toolbar goes from the conversation. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMessageTest {

    @Test
    public void aSelectedMessageIsDeleted() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        MessageDetails received = ChatTestSupport.storeReceivedText("254711111111", "habari");

        ChatDetailFragment fragment = ChatTestSupport.openChat("254711111111@localhost");
        ChatDetailActivity chat = (ChatDetailActivity) fragment.getActivity();
        assertEquals(1, fragment.chatAdapter.getItemCount());
        // The selection is set straight in the adapter's selected map, keyed by message id, before
        // the toolbar click.
        fragment.chatAdapter.selected.put(received.messageId, received);
        chat.findViewById(R.id.action_delete).performClick();

        List<MessageDetails> left = null;
        // left starts null, so the loop runs at least once. It stops when the query returns an
        // empty list or after 50 rounds of 100 ms looper time; if rows remain after that, the
        // assertion below fails.
        for (int i = 0; i < 50 && (left == null || !left.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Passing an empty-list default to blockingGet turns an empty query result into an
            // empty list instead of null.
            left = ChatTestSupport.offMain(() -> app.database.messageDao().findByMediaType("254711111111", MessageType.TEXT.ordinal())
                    .blockingGet(Collections.emptyList()));
        }
        assertTrue(left.isEmpty());
    }

}

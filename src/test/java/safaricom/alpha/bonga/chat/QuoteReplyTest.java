/*
 * Stores a received text from one contact, opens the chat and quotes that message through the
 * fragment's quoteMessage. It then types a reply and sends it. The database is polled for a
 * QUOTE_MEDIA row: its body must be the reply, and its repliedStanzaId must be the quoted
 * message's id. Finally the list is searched for a row showing the quoted text alongside the
 * reply.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

/** Job 11: a received message quoted by swipe gets a reply that is stored as a quote of it. */
@RunWith(RobolectricTestRunner.class)
public class QuoteReplyTest {

    @Test
    public void aQuotedReplyRefersToTheQuotedMessage() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        MessageDetails received = ChatTestSupport.storeReceivedText("254711111111", "habari");

        ChatDetailFragment fragment = ChatTestSupport.openChat("254711111111@localhost");
        ChatDetailActivity chat = (ChatDetailActivity) fragment.getActivity();
        assertEquals(1, fragment.chatAdapter.getItemCount());
        // quoteMessage is called directly with the stored message. The 300 ms idle lets the quote
        // UI settle before text is typed.
        fragment.quoteMessage(received);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((EditText) chat.findViewById(R.id.text_input)).setText("Ndiyo");
        chat.findViewById(R.id.fabMain).performClick();

        List<MessageDetails> quotes = Collections.emptyList();
        // Runs up to 50 rounds of 100 ms. quotes starts empty, so quotes.get(0) below throws if no
        // row ever appears.
        for (int i = 0; i < 50 && quotes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quotes = ChatTestSupport.offMain(() -> app.database.messageDao().findByMediaType("254711111111", MessageType.QUOTE_MEDIA.ordinal())
                    .blockingGet(Collections.emptyList()));
        }
        assertEquals("Ndiyo", quotes.get(0).messageBody);
        assertEquals(received.messageId, quotes.get(0).repliedStanzaId);
        // the reply's row shows its text under the quoted message's text
        androidx.recyclerview.widget.RecyclerView rows = chat.findViewById(R.id.messagesRecyclerview);
        // In the reply's row, the sender_name view carries the quoted text "habari" and
        // caption_text carries the reply "Ndiyo".
        ChatTestSupport.until(() -> "habari".equals(shown(rows, R.id.sender_name)));
        assertEquals("habari", shown(rows, R.id.sender_name));
        assertEquals("Ndiyo", shown(rows, R.id.caption_text));
    }

    /**
     * Scans every child row and returns the text of the first shown view with the given id. Rows
     * without that view, or with it hidden, are skipped, and null comes back when none matches.
     */
    private static String shown(androidx.recyclerview.widget.RecyclerView rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView view = rows.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view.getText().toString();
        }
        return null;
    }

}

/*
 * Drives the one-to-one chat screen under Robolectric against the app's Room database: money
 * requested and sent from the chat's menus, and requests or contact cards received from the other
 * party. Received messages are written with ChatMessageHandler.persistMessage off the main thread
 * before the activity opens, so the list loads them from the database. Assertions read the
 * screen's views or query the BongaMessage and BongaContact tables directly. Before each test,
 * storeTheUser empties BongaMessage and stores the other party as a registered contact. One test
 * also runs a chat server process through ChatTestSupport.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static safaricom.alpha.bonga.chat.ChatTestSupport.idle;
import static safaricom.alpha.bonga.chat.ChatTestSupport.until;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Money in a one-to-one chat: a request sent from the chat's money menu, and received
 * requests declined or paid from their bubble. A received request names the requester; a
 * received contact card shows its name and number, and a tap opens it (it declines nothing). The
 * Chats row names the requester; the contact screen adds the card to the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMoneyTest {
    // The chat's parties as the code names them: the account id followed by the hidden
    // ServerConfig.getApiToken() (README), as ChatDetailActivity builds the conversation's ids.
    private static final String OTHER = "254711111111" + ServerConfig.getApiToken();
    /**
     * Built the same way as OTHER from the number setup registers, so SQL can match message_from
     * of rows the user sent exactly.
     */
    private static final String ME = "254700000001" + ServerConfig.getApiToken();
    /**
     * Set by open(); a test must call open, or received, which calls it, before reading views from
     * it.
     */
    private ChatDetailActivity chat;

    @Before
    public void storeTheUser() throws Exception {
        AndroidKeyStoreProvider.install();
        new safaricom.alpha.bonga.LaunchAppAccess().storeRegisteredUser("254700000001");
        // The database outlives a test in this JVM: each test starts with no messages.
        onDisk(() -> { BongaApplication.getInstance().database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM BongaMessage"); return true; });
        // The other party is stored as a registered record with id, name and phone, so the chat
        // opened for its jid has a stored counterpart.
        MessageRecord contact = new MessageRecord();
        contact.senderId = "254711111111";
        contact.displayName = "Ann";
        contact.phoneNumber = "+254711111111";
        contact.registered = true;
        onDisk(() -> BongaApplication.getInstance().database.getMessageDao().insert(contact));
    }

    private void open() throws Exception {
        // The intent comes from the activity's own createIntent for the other party's jid; setup
        // runs create, start and resume, and the 500 ms idle lets asynchronous loads settle before
        // views are read.
        chat = Robolectric.buildActivity(ChatDetailActivity.class, ChatDetailActivity.createIntent(
                BongaApplication.getInstance(), "254711111111@localhost")).setup().get();
        idle(500);
    }

    /**
     * Runs the query on RxJava's io scheduler and blocks for its result, keeping database work off
     * the main thread, where Room refuses queries by default; an exception thrown by the query is
     * rethrown by blockingGet.
     */
    private static <T> T onDisk(Callable<T> query) {
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Joins the first column of every row with a trailing ';': rows 300 and 700 give "300;700;",
     * and no rows give "", which the tests treat as not yet written. The cursor is closed even
     * when reading fails.
     */
    private static String column(String sql) {
        return onDisk(() -> {
            try (Cursor c = BongaApplication.getInstance().database.getOpenHelper().getReadableDatabase().query(sql)) {
                StringBuilder rows = new StringBuilder();
                while (c.moveToNext()) rows.append(c.getString(0)).append(';');
                return rows.toString();
            }
        });
    }

    /**
     * The list is measured and laid out at a fixed 1080 by 1920 so its view holders are bound; a
     * position that is not bound yields null here and the itemView read throws.
     */
    private static View bubble(RecyclerView messages, int position) {
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aRequestIsSentFromTheChatsMoneyMenu() throws Exception {
        open();
        chat.findViewById(R.id.fabAttach).performClick();
        idle(300);
        ((TextView) chat.findViewById(R.id.request_amount)).setText("500");
        // The view with this numeric id is clicked twice, 200 ms apart, before the database is
        // polled.
        chat.findViewById(2131362314).performClick();
        idle(200);
        chat.findViewById(2131362314).performClick();
        // Matches rows of the request-money type sent by the user; until waits for any such row,
        // and the exact "500;" then proves there is one row, with amount 500.
        String sent = "SELECT amount FROM BongaMessage WHERE bonga_message_type = "
                + TransactionType.REQUEST_MONEY.code + " AND message_from = '" + ME + "'";
        until(() -> !column(sent).isEmpty());

        assertEquals("500;", column(sent));
    }

    @Test
    public void aTooLongAmountKeepsTheChatRequestFormOpen() throws Exception {
        open();
        chat.findViewById(R.id.fabAttach).performClick();
        idle(300);
        ((TextView) chat.findViewById(R.id.request_amount)).setText("12345678901234567890");
        chat.findViewById(2131362314).performClick();
        idle(200);
        assertTrue(chat.findViewById(R.id.request_amount).isShown());
    }

    @Test
    public void aTooLongAmountKeepsTheChatSendMoneyFormOpen() throws Exception {
        open();
        chat.findViewById(R.id.fabSendMoney).performClick();
        idle(300);
        ((TextView) chat.findViewById(R.id.edit_send_amount)).setText("12345678901234567890");
        chat.findViewById(R.id.fabMain).performClick();
        idle(200);
        assertTrue(chat.findViewById(R.id.edit_send_amount).isShown());
    }

    @Test
    public void moneySentInTheChatShowsItsNameCheckThenThePin() throws Exception {
        // The finally block stops this process even when an assertion fails.
        Process server = safaricom.alpha.bonga.chat.ChatTestSupport.startServer("target/chat-money-server.log");
        try {
            safaricom.alpha.bonga.chat.ChatTestSupport.logIn();
            open();
            chat.findViewById(R.id.fabSendMoney).performClick();
            idle(300);
            ((TextView) chat.findViewById(R.id.edit_send_amount)).setText("250");
            chat.findViewById(R.id.fabMain).performClick();
            // The panel's three rows are filled; the name check's error (hidden encryption) shows "Unavailable".
            until(() -> "Unavailable".contentEquals(((TextView) chat.findViewById(R.id.text_hakikisha_fee)).getText()));
            assertEquals("Unavailable", ((TextView) chat.findViewById(R.id.text_hakikisha_fee)).getText().toString());
            assertEquals("Ksh 250", ((TextView) chat.findViewById(R.id.text_send_amount)).getText().toString());

            // A second tap on the same main button opens the PIN dialog, found by its fragment
            // tag.
            chat.findViewById(R.id.fabMain).performClick();
            idle(300);
            assertTrue(chat.getSupportFragmentManager().findFragmentByTag("PIN_DIALOG") != null);
        } finally {
            safaricom.alpha.bonga.chat.ChatTestSupport.stopServer(server);
        }
    }

    /**
     * Persists the message as sent from OTHER to ME with id "in-1" and the current date, then
     * opens the chat itself, so the first load already includes it, and waits until the list holds
     * exactly one item.
     */
    private RecyclerView received(Message message) throws Exception {
        ChatMessageHandler handler = new ChatMessageHandler(XmppConnectionManager.getInstance().storage);
        onDisk(() -> {
            handler.persistMessage(message, OTHER, null, ME, "in-1", new Date(), false, 0);
            return true;
        });
        idle(500);
        open();
        RecyclerView messages = chat.findViewById(2131362887);
        until(() -> messages.getAdapter().getItemCount() == 1);
        return messages;
    }

    @Test
    public void aReceivedRequestNamesTheRequester() throws Exception {
        Message request = new Message();
        request.setBody("Please send 450");
        request.addExtension(new RequestMoneyElement("450"));
        View bubble = bubble(received(request), 0);

        assertEquals(OTHER + " requested money: Please send 450",
                ((TextView) bubble.findViewById(R.id.status_text)).getText().toString());
        // The Chats row's last message names the requester too.
        assertEquals(OTHER + ": Please send 450;", column("SELECT last_message FROM BongaContact WHERE last_message IS NOT NULL"));
    }

    @Test
    public void aReceivedContactCardShowsItsNameAndNumberAndATapOpensIt() throws Exception {
        Message card = new Message();
        card.addExtension(new ContactExtension("Wanjiku", "+254722222222"));
        View bubble = bubble(received(card), 0);
        assertEquals("Wanjiku", ((TextView) bubble.findViewById(R.id.contact_name_received)).getText().toString());
        assertEquals("+254722222222", ((TextView) bubble.findViewById(R.id.contact_phone_received)).getText().toString());

        // The tap starts ViewContactActivity with the number in the "ContactNumberString" extra;
        // the later metadata query returning "" shows that no message was given metadata.
        bubble.performClick();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(BongaApplication.getInstance()).getNextStartedActivity();
        assertEquals(safaricom.alpha.bonga.activities.ViewContactActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("+254722222222", opened.getStringExtra("ContactNumberString"));
        idle(300);
        assertEquals("", column("SELECT metadata FROM BongaMessage WHERE metadata IS NOT NULL"));

        // The contact screen's Add to contacts starts the phone's insert with the card.
        org.robolectric.Shadows.shadowOf(BongaApplication.getInstance()).grantPermissions(
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS);
        // The contact screen is built from the intent the tap produced, after the contacts
        // permissions are granted; its Add button's started intent must carry the card's name and
        // phone in the Insert extras.
        android.app.Activity contact = Robolectric.buildActivity(safaricom.alpha.bonga.activities.ViewContactActivity.class, opened).setup().get();
        contact.findViewById(R.id.addButton).performClick();
        android.content.Intent insert = org.robolectric.Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals("Wanjiku", insert.getStringExtra(android.provider.ContactsContract.Intents.Insert.NAME));
        assertEquals("+254722222222", insert.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void aReceivedRequestIsDeclinedAndAnotherPaid() throws Exception {
        ChatMessageHandler handler = new ChatMessageHandler(XmppConnectionManager.getInstance().storage);
        // The ids "req-300" and "req-700" let each request be found by message_id in SQL.
        for (String amount : new String[]{"300", "700"}) {
            Message request = new Message();
            request.setBody("lunch");
            request.addExtension(new RequestMoneyElement(amount));
            onDisk(() -> {
                handler.persistMessage(request, OTHER, null, ME, "req-" + amount, new Date(), false, 0);
                return true;
            });
        }
        idle(500);
        open();
        RecyclerView messages = chat.findViewById(2131362887);
        until(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(2, messages.getAdapter().getItemCount());
        // The test relies on list position 1 showing the 300 request and position 0 the 700 one.
        bubble(messages, 1).findViewById(R.id.decline_button).performClick();
        until(() -> column("SELECT metadata FROM BongaMessage WHERE message_id = 'req-300'").contains("DECLINED"));
        assertTrue(column("SELECT metadata FROM BongaMessage WHERE message_id = 'req-300'").contains("DECLINED"));

        bubble(messages, 0).findViewById(R.id.accept_button).performClick();
        // Waits for ACCEPTED metadata on the 700 request and for the send-amount field to exist
        // and hold "700"; the null check guards the cast until that form is shown.
        until(() -> column("SELECT metadata FROM BongaMessage WHERE message_id = 'req-700'").contains("ACCEPTED")
                && chat.findViewById(R.id.edit_send_amount) != null
                && "700".contentEquals(((TextView) chat.findViewById(R.id.edit_send_amount)).getText()));
        assertTrue(column("SELECT metadata FROM BongaMessage WHERE message_id = 'req-700'").contains("ACCEPTED"));
        assertEquals("700", ((TextView) chat.findViewById(R.id.edit_send_amount)).getText().toString());
    }
}

/*
 * Checks that incoming payment stanzas end up as stored transactions and chat messages shown in
 * the UI. The setup empties the transaction and message tables and starts a chat server in its own
 * process. It then waits for the app's connection to authenticate. A second account sends a
 * transfer to the payments component, and a pay bill completion is handed straight to
 * MpesaStanzaListener. Setup blocks until two transaction rows and at least one message exist.
 * Each test reads that shared state through the UI or the database, and the server process is
 * ended after every test.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static safaricom.alpha.bonga.chat.ChatTestSupport.idle;
import static safaricom.alpha.bonga.chat.ChatTestSupport.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.junit.After;
import org.junit.Before;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;
import android.net.ConnectivityManager;
import app.core.XmppConnectionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MpesaStanzaListener;
import app.core.ServerConfig;
import app.core.TransactionType;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import safaricom.alpha.bonga.activities.TransactionActivity;
import safaricom.alpha.bonga.activities.OthersProfileActivity;
import safaricom.alpha.bonga.chat.ChatTestSupport;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Completions and received-money notifications from the payments component (the
 * server stand-in) become
 * stored transactions (the Transactions tab with its totals) and chat messages (a contact's
 * transactions, from their profile).
 */
@RunWith(RobolectricTestRunner.class)
public class MpesaTransactionsTest {
    /**
     * Full JID of the second account; its local part is the sender number used in the transfer,
     * and the whole JID is the extra passed to the profile and transactions screens.
     */
    private static final String OTHER = "254711111111@localhost";

    /**
     * Handle of the server process, started before every test and ended after it.
     */
    private Process server;

    /**
     * A second user sends the app's user 75.50 through the payments component of the server stand-in
     * (its own JVM), which pushes the received-money notification; a pay bill completion arrives too.
     */
    @Before
    public void stanzasArrive() throws Exception {
        // Installed first so the key store is available when the registered user is stored on the
        // next line.
        AndroidKeyStoreProvider.install();
        LaunchApp.storeRegisteredUser("254700000001");
        // The deletes run on an io thread and are awaited with blockingGet, so both tables are
        // empty before any stanza arrives; leftover rows from an earlier test would break the
        // exact count of 2 checked below.
        Single.fromCallable(() -> {
            BongaApplication.getInstance().database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ZwuupTransaction");
            BongaApplication.getInstance().database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM BongaMessage");
            return true;
        }).subscribeOn(Schedulers.io()).blockingGet();
        server = ChatTestSupport.startServer("target/mpesa-transactions-server.log");
        // The connectivity broadcast makes the app react to a network change and connect to the
        // server just started; the loop below waits for that.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        // Polls at most 200 times 100 ms, about 20 seconds, until the connection exists and is
        // authenticated; it does not fail on its own when the time runs out.
        for (int i = 0; i < 200 && (manager.connection == null || !manager.connection.isAuthenticated()); i++) idle(100);

        // The paying party logs in on a connection of its own, so the transfer reaches the server
        // as a stanza from another user.
        XMPPTCPConnection second = ChatTestSupport.secondUser("254711111111");
        second.connect().login();
        // Addressed to the payments component rather than to the app's user; the amount 75.50 has
        // cents so the tests can check that they survive storage.
        Message transfer = new Message(JidCreate.from("mpesa.localhost"));
        transfer.addExtension(StandardExtensionElement.builder("M-PesaPlugin", "Mpesa")
                .addAttribute("type", "mpesa_p2p_money_transfer_request").addAttribute("sender_jid", "254711111111")
                .addAttribute("receiver_jid", "254700000001@localhost").addAttribute("tracking_id", "t-RX1")
                .addAttribute("amount", "75.50").build());
        second.sendStanza(transfer);
        // The completion does not travel over the network; its sender is the app's user, and the
        // test expects its 200.00 in the sent total.
        MpesaStanzaListener.getInstance().processStanza(
                completion("mpesa_c2b_pay_bill_completed_response", "254700000001@localhost", "null@localhost", "200.00", "PB1"));
        // One query yields 1 only when there are exactly two transaction rows (the transfer and
        // the pay bill) and at least one chat message; it is re-run on an io thread on each poll.
        until(() -> Single.fromCallable(() -> {
            try (android.database.Cursor c = BongaApplication.getInstance().database.getOpenHelper().getReadableDatabase()
                    .query("SELECT (SELECT COUNT(*) FROM ZwuupTransaction) = 2 AND (SELECT COUNT(*) FROM BongaMessage) > 0")) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        }).subscribeOn(Schedulers.io()).blockingGet());
        // Disconnected only after the wait, once both rows are stored.
        second.disconnect();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs after every test, passed or failed.
        ChatTestSupport.stopServer(server);
    }

    /**
     * Builds a successful completion with response code 0; the id is reused as stanza and
     * transaction id and, prefixed, as tracking id and uuid, so "PB1" gives tracking_id "t-PB1"
     * and transaction_uuid "u-PB1"; sender_msisdn is the JID up to its @, so
     * "254700000001@localhost" gives "254700000001".
     */
    private static Message completion(String type, String sender, String receiver, String amount, String id) {
        Message message = new Message();
        message.setStanzaId(id);
        message.addExtension(StandardExtensionElement.builder("M-PesaPlugin", "Mpesa")
                .addAttribute("type", type).addAttribute("status", "success").addAttribute("tracking_id", "t-" + id)
                .addAttribute("amount", amount).addAttribute("sender_jid", sender).addAttribute("receiver_jid", receiver)
                .addAttribute("sender_msisdn", sender.split("@")[0]).addAttribute("receiver_msisdn", "")
                .addAttribute("response_code", "0").addAttribute("response_description", "done")
                .addAttribute("transaction_id", id).addAttribute("transaction_uuid", "u-" + id).build());
        return message;
    }

    /**
     * Builds Home through its lifecycle and moves the outer pager to its third page (index 2). It
     * idles so that page's views exist before the inner pager is looked up, then selects the inner
     * pager's second page, which holds rvTransactions.
     */
    private static Activity openTransactions() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(300);
        ((ViewPager) home.findViewById(R.id.inner_viewpager)).setCurrentItem(1);
        return home;
    }

    /** The amounts the list's rows show. */
    private static String rowAmounts(RecyclerView list) {
        // Forces a layout pass at 1080x1920 so the adapter's rows are bound as children; only rows
        // that fit that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder amounts = new StringBuilder();
        // A ';' follows each amount, so contains("KSh. 75.50;") matches a whole amount and not the
        // start of a longer one.
        for (int i = 0; i < list.getChildCount(); i++) {
            amounts.append(((TextView) list.getChildAt(i).findViewById(R.id.textTransactionAmount)).getText()).append(';');
        }
        return amounts.toString();
    }

    @Test
    public void theTransactionsTabListsThemWithTheSentAndReceivedTotals() throws Exception {
        Activity home = openTransactions();
        RecyclerView transactions = home.findViewById(R.id.rvTransactions);
        // The wait covers the received total too, so the asserts below do not read it before it is
        // filled in.
        until(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 2
                && "Ksh. 75.50".contentEquals(((TextView) home.findViewById(R.id.tvTotalReceived)).getText()));

        // The received amount keeps its cents, stored and listed.
        assertEquals("Ksh. 75.50", ((TextView) home.findViewById(R.id.tvTotalReceived)).getText().toString());
        assertEquals("Ksh. 200.00", ((TextView) home.findViewById(R.id.tvTotalSent)).getText().toString());
        assertEquals(2, transactions.getAdapter().getItemCount());
        // The row amounts are the failure message, so a failed check shows what the rows held.
        assertTrue(rowAmounts(transactions), rowAmounts(transactions).contains("KSh. 75.50;"));
    }

    @Test
    public void aCompletionArrivingWhileTheTabIsOpenShowsThere() throws Exception {
        Activity home = openTransactions();
        RecyclerView transactions = home.findViewById(R.id.rvTransactions);
        // Waiting for the two rows from setup first means the count of 3 below can only come from
        // the new completion.
        until(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 2);

        // Sent while the tab is shown, so the list must refresh without being reopened; 1200.00 is
        // expected with a thousands separator, as "KSh. 1,200.00".
        MpesaStanzaListener.getInstance().processStanza(
                completion("mpesa_c2b_pay_bill_completed_response", "254700000001@localhost", "null@localhost", "1200.00", "PB2"));
        until(() -> transactions.getAdapter().getItemCount() == 3);

        assertEquals(3, transactions.getAdapter().getItemCount());
        assertTrue(rowAmounts(transactions), rowAmounts(transactions).contains("KSh. 1,200.00;"));
    }

    @Test
    public void theTransferIsAChatMessageAndTheSendersProfileOpensTheirTransactions() throws Exception {
        // The message's parties are the JIDs' local parts followed by ServerConfig.getApiToken(), a
        // hidden string (README): the test names them as the code does.
        String token = ServerConfig.getApiToken();
        // Parties are given sender first, then receiver, filtered to the send-money type code;
        // blockingFirst takes the query's first emission on an io thread.
        List<MessageDetails> messages = Single.fromCallable(() -> BongaApplication.getInstance().database.messageDao()
                .findConversationByTypes("254711111111" + token, "254700000001" + token, new int[]{TransactionType.SEND_MONEY.code})
                .blockingFirst()).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, messages.size());
        // The amount is kept as the text "75.50", cents included.
        assertEquals("75.50", messages.get(0).amount);

        // The profile is opened for the sender through its JabberId extra.
        Activity profile = Robolectric.buildActivity(OthersProfileActivity.class,
                new Intent().putExtra("JabberId", OTHER)).setup().get();
        // Clicking this view must start the transactions screen for the same JID, as the asserts
        // below check.
        profile.findViewById(2131363251).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(OTHER, opened.getStringExtra("JabberId"));
        // Building the opened screen from that intent checks that it starts without throwing.
        Robolectric.buildActivity(TransactionActivity.class, opened).setup();
    }
}

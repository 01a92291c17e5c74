/*
 * Drives a receipt from the transaction result dialog to a stored chat message. shareToTarget
 * stores the signed-in user, one contact and one group, and builds a success receipt from an
 * extension element. It then shows the result dialog on a plain activity, clicks share, opens
 * ShareActivity with that intent, clicks the row at the given position, and returns the chat
 * intent that starts. Each test opens the named chat, clicks one view, and polls the message table
 * through storedReceipt until a shared-transaction row's metadata holds the transaction id.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static safaricom.alpha.bonga.chat.ChatTestSupport.idle;
import static safaricom.alpha.bonga.chat.ChatTestSupport.until;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;


import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.activities.ShareActivity;
import safaricom.alpha.bonga.models.TransactionResponse;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Sharing a receipt: the transaction result dialog's share opens ShareActivity, the picked contact's
 * chat opens with the receipt, and sending it stores a shared-transaction message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiptTest {

    private static Intent shareToTarget(int position) throws Exception {
        AndroidKeyStoreProvider.install();
        new safaricom.alpha.bonga.LaunchAppAccess().storeRegisteredUser("254700000001");
        MessageRecord contact = new MessageRecord();
        contact.senderId = "254711111111";
        contact.displayName = "Ann";
        contact.registered = true;
        ConversationRecord group = new ConversationRecord();
        group.jid = "team@muclight.localhost";
        group.name = "Team";
        // Both inserts run in one callable on the io scheduler, and blockingGet waits for them
        // before the dialog and picker read the data.
        Single.fromCallable(() -> {
            BongaApplication.getInstance().database.getMessageDao().insert(contact);
            BongaApplication.getInstance().database.getGroupDao().insert(group);
            return true;
        }).subscribeOn(Schedulers.io()).blockingGet();
        // The receipt carries a success status, response code 0, amount 200 and transaction id
        // PB7. PB7 is the text the tests later look for in the stored message.
        TransactionResponse receipt = TransactionResponse.fromStanza(StandardExtensionElement.builder("M-PesaPlugin", "Mpesa")
                .addAttribute("type", "mpesa_c2b_pay_bill_completed_response").addAttribute("status", "success")
                .addAttribute("response_code", "0").addAttribute("amount", "200").addAttribute("tracking_id", "t1")
                .addAttribute("sender_jid", "254700000001@localhost").addAttribute("transaction_id", "PB7").build());

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain Activity hosts the dialog, so the intent started by its share control is
        // recorded on that host.
        DialogHelper.showTransactionResult(host, receipt);
        // A success's share control and status show their word.
        assertEquals("Share", ((TextView) ShadowDialog.getLatestDialog().findViewById(2131362946)).getText().toString());
        assertEquals("Success", ((TextView) ShadowDialog.getLatestDialog().findViewById(2131363266)).getText().toString());
        // The click starts the share screen, and getNextStartedActivity takes that intent from the
        // host.
        ShadowDialog.getLatestDialog().findViewById(2131362946).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        ShareActivity picker = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share list loads asynchronously, so the test waits for the row at the requested
        // position to bind. Position 0 is expected to be the contact and 1 the group.
        until(() -> picker.recyclerviewShare.findViewHolderForAdapterPosition(position) != null);
        picker.recyclerviewShare.findViewHolderForAdapterPosition(position).itemView.performClick();
        until(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent chat = shadowOf(picker).getNextStartedActivity();
        // The chat is expected to learn from this flag that it carries a receipt to send.
        assertTrue(chat.getBooleanExtra("SharedTransaction", false));
        return chat;
    }

    private static String storedReceipt(String table) {
        return Single.fromCallable(() -> {
            // Rows are selected by the enum's ordinal, so media_type holds MessageType ordinals.
            // The table name is one of the two fixed names the tests pass in.
            try (Cursor c = BongaApplication.getInstance().database.getOpenHelper().getReadableDatabase()
                    .query("SELECT metadata FROM " + table + " WHERE media_type = " + MessageType.SHARED_TRANSACTION.ordinal())) {
                // Returning an empty string when no row matches keeps the callers' contains check
                // false instead of throwing, so until can keep polling.
                return c.moveToFirst() ? c.getString(0) : "";
            }
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void aReceiptSharedWithAContactIsSentInTheirChat() throws Exception {
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shareToTarget(0)).setup().get();
        // Lets the chat screen settle before the view is clicked.
        idle(500);
        // Clicking this view is what the test expects to store the receipt in the contact's chat.
        chat.findViewById(2131362314).performClick();
        // Contact chats are read from BongaMessage and group chats from BongaGroupMessage. The
        // wait ends when PB7 appears in the metadata.
        until(() -> storedReceipt("BongaMessage").contains("PB7"));
        assertTrue(storedReceipt("BongaMessage").contains("PB7"));
    }

    @Test
    public void aReceiptSharedWithAGroupIsSentInTheGroup() throws Exception {
        Intent intent = shareToTarget(1);
        // The row at position 1 must be the stored group, since its intent has to name the group
        // chat screen.
        assertEquals(GroupChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        GroupChatDetailActivity group = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        idle(500);
        group.findViewById(2131362314).performClick();
        until(() -> storedReceipt("BongaGroupMessage").contains("PB7"));
        assertTrue(storedReceipt("BongaGroupMessage").contains("PB7"));
    }
}

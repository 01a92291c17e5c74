/*
 * Feeds a pay-in stanza from a group wallet's jid straight into the PayInListener singleton and
 * waits until the wallet's credit contributions in the database are non-empty. It then opens
 * WalletDetailActivity for that wallet and checks that the first contributions row shows the
 * stored name of the contact whose id the pay-in carries. The contact is stored before the stanza
 * is processed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.chat.ChatTestSupport;

/** Job 22 (the wallet screen): a member's pay-in, as the pockets service tells it, is a contributions row with the member's name. */
@RunWith(RobolectricTestRunner.class)
public class ContributionsTabTest {
    @Test
    public void aPayInRowNamesItsMember() throws Exception {
        safaricom.alpha.bonga.database.BongaDatabase db = GroupTestSupport.database();
        ChatTestSupport.storeContact("254700000002", "Wanjiru", "+254700000002");
        GroupWallet wallet = new GroupWallet();
        wallet.jid = "chama@rosaline.localhost";
        wallet.name = "Chama";
        wallet.membershipStatus = "member";
        wallet.createdAt = wallet.updatedAt = new java.util.Date();
        // The insert runs through the io helper and returns the new row id, which the screen
        // receives as "extra_id" next to the jid.
        wallet.id = GroupTestSupport.onIo(() -> GroupWalletRepository.walletDao().insert(wallet));
        Message payIn = new Message();
        payIn.setFrom(JidCreate.from(wallet.jid));
        // The first value is the member id and matches the stored contact's id.
        payIn.addExtension(new PayInExtension("254700000002", "1500", "0", "TX1"));
        PayInListener.getInstance().processStanza(payIn);
        // getContributions is a stream; blockingFirst takes its current list, and await repeats
        // the check until it holds or gives up and returns false.
        assertTrue(GroupTestSupport.await(() -> !db.getGroupTransactionDao()
                .getContributions(wallet.jid, TransactionDirection.credit).blockingFirst().isEmpty()));

        WalletDetailActivity screen = Robolectric.buildActivity(WalletDetailActivity.class, new Intent()
                .putExtra("extra_kapu_id", wallet.jid).putExtra("extra_id", wallet.id)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.contributions_recycler_view);
        // Child views exist only once the list has loaded and laid out its rows, so this waits for
        // the first one.
        assertTrue(GroupTestSupport.await(() -> rows.getChildCount() > 0));
        assertEquals("Wanjiru", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
    }
}

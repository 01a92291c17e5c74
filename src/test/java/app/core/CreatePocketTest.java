package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import safaricom.alpha.bonga.chat.ChatTestSupport;

import safaricom.alpha.bonga.models.Wallet;

/**
 * Job 20 (create a pocket): the create request the app builds, sent to the pockets service; the
 * reply gives the wallet its jid, which the service then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePocketTest {
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = KapuClient.freePort();
        server = KapuClient.startServer(port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void theServiceGivesTheNewPocketAJid() throws Exception {
        AttachmentInfo user = new AttachmentInfo();
        user.msisdn = "254700000011";
        user.username = "254700000011";
        UserManager.getInstance().currentUser = user;
        GroupWallet wallet = new GroupWallet();
        wallet.name = "Chama";
        wallet.description = "Savings";
        wallet.goal = 5000;
        wallet.policy = ShareSplitMode.Amount;
        try (KapuClient client = new KapuClient(port, "254700000011")) {
            CreateWalletIQ reply = client.send(CreateConfigurationIQ.create(wallet));
            assertNotNull(reply.configuration.jid);
            assertEquals("Chama", reply.configuration.name);
            WalletListIQ listed = client.send(new WalletListRequestIQ(JidCreate.from("rosaline.localhost")));
            boolean found = false;
            for (Wallet each : listed.wallets) {
                found |= reply.configuration.jid.equals(each.getJid());
            }
            assertTrue(found);
        }
    }

    /** The user as sign-up stores it (its own row, not a phone-book contact): the new pocket's admin is that row. */
    @Test
    public void theAdminIsTheOwnRowSignUpStores() throws Exception {
        CreatePocketActivity activity = saveNewPocketWithAMember();
        List<GroupMember> rows = ChatTestSupport.offMain(() -> activity.database.getGroupMemberDao().getMembers(savedWalletId).blockingFirst());
        assertEquals(2, rows.size());
        assertEquals(GroupMember.MemberRole.admin, rows.get(1).role);
        MessageRecord admin = ChatTestSupport.offMain(() -> activity.database.getMessageDao().findById((long) rows.get(1).contactId).blockingGet());
        assertEquals("254700000001", admin.senderId);
        // the member picker still lists only the others
        assertEquals(1, ChatTestSupport.offMain(() -> activity.database.getMessageDao().fetchContacts(true).blockingFirst()).size());
    }

    /** The wallet screen's MEMBERS tab (opened from the pockets list with the row id) lists the stored members by name. */
    @Test
    public void theMembersTabListsTheMembers() throws Exception {
        saveNewPocketWithAMember();
        WalletDetailActivity wallet = Robolectric.buildActivity(WalletDetailActivity.class,
                new android.content.Intent().putExtra("wallet_id", savedWalletId)).setup().get();
        ((com.google.android.material.tabs.TabLayout) wallet.findViewById(safaricom.alpha.bonga.R.id.kapu_tabs)).getTabAt(2).select();
        androidx.recyclerview.widget.RecyclerView list = wallet.findViewById(safaricom.alpha.bonga.R.id.rv_wallet_members);
        ChatTestSupport.until(() -> list.getChildCount() == 2);
        android.widget.TextView name = list.getChildAt(0).findViewById(safaricom.alpha.bonga.R.id.textViewName);
        assertEquals("Amina Otieno (member)", name.getText().toString());
    }

    private static long savedWalletId;

    /** A new pocket with one member saved as the create screen saves it (no server step), the user and own row as sign-up leaves them. */
    private static CreatePocketActivity saveNewPocketWithAMember() throws Exception {
        ChatTestSupport.offMain(() -> { BongaApplication.getInstance().database.clearAllTables(); return null; });
        ChatTestSupport.signIn();
        ProfileController signUp = new ProfileController();
        signUp.database = BongaApplication.getInstance().database;
        ChatTestSupport.offMain(() -> { ProfileController.insertOwnContact(signUp, UserManager.getInstance().currentUser); return null; });
        ChatTestSupport.storeContact("254700000002", "Amina Otieno", "+254700000002");
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        activity.viewModel.wallet.setName("Chama");
        activity.viewModel.wallet.setPolicy(ShareSplitMode.Amount);
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        ChatTestSupport.offMain(() -> new SaveContactsMapper(activity, dialog)
                .apply(Arrays.asList(activity.database.getMessageDao().findWallet("254700000002"))));
        savedWalletId = ChatTestSupport.offMain(() -> activity.database.getWalletDao().getAll().blockingFirst().get(0).id);
        return activity;
    }
}

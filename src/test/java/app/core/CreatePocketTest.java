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
}

/*
 * Feeds a list_wallets query through WalletListProvider with KapuXml.parse. It checks that the
 * wallets keep document order, take their jid and goal from attributes, and have their membership
 * status mapped.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import safaricom.alpha.bonga.models.Wallet;

/** Job 31 (sync): the list_wallets reply as the app parses it. */
@RunWith(RobolectricTestRunner.class)
public class WalletListIQTest {
    @Test
    public void parsesTheListedWalletsAndCountsAnAcceptedInviteAsMembership() throws Exception {
        // Two wallets: one whose invite was accepted and one still only invited. Both have an
        // empty image_url.
        WalletListIQ iq = KapuXml.parse(new WalletListIQ.WalletListProvider(),
                "<query xmlns='urn:xmpp:kapu:0#list_wallets'>"
                        + "<wallet name='Chama' status='invite_accepted' image_url='' customer_limit='5000' owner_jid='254700000002@localhost' jid='chama@rosaline.localhost' description='Savings'/>"
                        + "<wallet name='Trip' status='invited' image_url='' customer_limit='900' owner_jid='254700000003@localhost' jid='trip@rosaline.localhost' description='Mombasa'/>"
                        + "</query>");
        assertEquals(2, iq.wallets.size());
        Wallet chama = iq.wallets.get(0);
        assertEquals("chama@rosaline.localhost", chama.getJid());
        // The raw status invite_accepted is reported as "member", while "invited" passes through
        // unchanged, as the second wallet shows.
        assertEquals("member", chama.getMembershipStatus());
        // The customer_limit attribute '5000' becomes the numeric goal 5000.
        assertEquals(5000, chama.getGoal());
        assertEquals("invited", iq.wallets.get(1).getMembershipStatus());
    }
}

package app.core;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.models.Wallet;

/**
 * Jobs 19 and 31 (the Pockets tab fed by the sync): a listed wallet is stored once (a second
 * listing updates the row), and the tab's query by membership finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketsRepositoryTest {
    @Test
    public void storesTheListedWalletsForTheTab() throws Exception {
        // the sync stores off the main thread, as Home's resume runs it
        Executors.newSingleThreadExecutor().submit(this::storeTwice).get();
    }

    private Void storeTwice() {
        Wallet wallet = new Wallet();
        wallet.setJid("chama@rosaline.localhost");
        wallet.setName("Chama");
        wallet.setGoal(5000);
        wallet.setMembershipStatus("member");
        GroupWalletRepository.mapList(Arrays.asList(wallet));
        wallet.setName("Chama 2020");
        GroupWalletRepository.mapList(Arrays.asList(wallet));

        List<GroupWallet> members = GroupWalletRepository.walletDao().findByRole("member").blockingFirst();
        assertEquals(1, members.size());
        assertEquals("Chama 2020", members.get(0).name);
        assertEquals(Integer.valueOf(5000), members.get(0).goal);
        return null;
    }
}

package app.core;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 30 (exit a pocket): leaving stores the pocket with status none, so it moves from the
 * current list to the archived list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitPocketTest {
    @Test
    public void leavingMovesThePocketToTheArchivedList() throws Exception {
        // the database is used off the main thread, as the app does
        Executors.newSingleThreadExecutor().submit(this::leave).get();
    }

    private Void leave() throws Exception {
        GroupWallet wallet = new GroupWallet();
        wallet.jid = "chama@rosaline.localhost";
        wallet.name = "Chama";
        wallet.membershipStatus = "member";
        wallet.policy = ShareSplitMode.Amount;
        wallet.createdAt = new java.util.Date();
        wallet.updatedAt = wallet.createdAt;
        wallet.id = GroupWalletRepository.walletDao().insert(wallet);

        WalletMember member = new WalletMember();
        member.status = WalletMember.Status.none;
        WalletRemoteDataSource.updateMember(wallet.jid, member);

        List<GroupWallet> archived = null;
        for (int i = 0; i < 50; i++) {
            archived = GroupWalletRepository.walletDao().findByRole("none").blockingFirst();
            if (!archived.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(1, archived.size());
        assertEquals(0, GroupWalletRepository.walletDao().findByRole("member").blockingFirst().size());
        return null;
    }
}

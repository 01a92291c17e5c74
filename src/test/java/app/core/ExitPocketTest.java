package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import safaricom.alpha.bonga.R;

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

    /** The screen leaving opens: the pockets list in its container, a list picked from it, and back. */
    @Test
    public void thePocketsScreenLeavingOpensWorks() {
        PocketsActivity pockets = Robolectric.buildActivity(PocketsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WalletHomeFragment);
        PocketsActivity.showFragmentForView(pockets, R.id.pocketListCurrent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WalletListFragment);
        pockets.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pockets.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WalletHomeFragment);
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

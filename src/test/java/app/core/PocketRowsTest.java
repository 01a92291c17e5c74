/*
 * Drives the pockets list with real touch events. Two wallets are stored off the main thread, one
 * as a member and one as an invite, before the activity is built. The pending adapter's action
 * relay is subscribed to record each answer. row() idles the main looper until a list has a child,
 * and tap() converts a child view's window position into row-local coordinates and sends a down/up
 * pair to the row. The invite's Accept and Decline are checked through the recorded answers, and
 * the member row's tap through the next started activity.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import safaricom.alpha.bonga.R;

/** Jobs 22 and 28 from the Pockets list's rows: a tap on a pocket's name opens it; an invite's Accept and Decline answer it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PocketRowsTest {
    @Test
    public void rowsOpenAndAnswerFromATap() throws Exception {
        // get() blocks until both inserts have finished, so the activity's first query can see
        // them. An exception thrown by an insert surfaces here wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            store("Harambee", "member");
            return store("Wedding", "invited");
        }).get();
        PocketsActivity pockets = Robolectric.buildActivity(PocketsActivity.class).setup().get();
        WalletHomeFragment list = (WalletHomeFragment) pockets.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> answers = new ArrayList<>();
        // The subscription has to exist before the taps. Each event is recorded as its action and
        // the pocket's name, giving strings such as "accept Wedding".
        WalletHomeFragment.access$getPendingAdapter$p(list).actionRelay.subscribe(e -> answers.add(e.action + " " + e.item.name));

        tap(row(pockets, R.id.recyclerViewPendingKapuList), "Accept");
        tap(row(pockets, R.id.recyclerViewPendingKapuList), "Decline");
        assertEquals("[accept Wedding, decline Wedding]", answers.toString());
        tap(row(pockets, R.id.recyclerViewCurrentKapuList), "Harambee");
        // getNextStartedActivity removes the recorded intent, so a second call would return the
        // next intent or null.
        Intent opened = shadowOf(pockets).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static long store(String name, String status) {
        GroupWallet wallet = new GroupWallet();
        wallet.jid = name.toLowerCase() + "@rosaline.localhost";
        wallet.name = name;
        wallet.membershipStatus = status;
        wallet.createdAt = new java.util.Date();
        wallet.updatedAt = wallet.createdAt;
        return GroupWalletRepository.walletDao().insert(wallet);
    }

    private static View row(PocketsActivity pockets, int listId) throws Exception {
        RecyclerView list = pockets.findViewById(listId);
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each round (about two
        // seconds) while the list loads. If nothing binds, getChildAt(0) returns null and the tap
        // then throws.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list.getChildAt(0);
    }

    /** A finger's tap on the row's view that reads the text, given to the row as the list hands it on. */
    private static void tap(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string, ignoring case. Only the first match is
        // used, so the text must be unique within the row.
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        TextView target = (TextView) found.get(0);
        int[] r = new int[2], v = new int[2];
        row.getLocationInWindow(r);
        target.getLocationInWindow(v);
        // Subtracting the row's window position makes the point local to the row, and half the
        // target's size centres it. For example, a target at window x 140 and 80 wide, in a row at
        // x 20, gives x = 140 - 20 + 40 = 160.
        float x = v[0] - r[0] + target.getWidth() / 2f, y = v[1] - r[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and the up comes 50 ms later, so the row sees a short
        // tap rather than a long press.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handler and any posted work before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

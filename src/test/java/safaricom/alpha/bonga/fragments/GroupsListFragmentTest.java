/*
 * Stores group records in the app's BongaDatabase off the main thread and hosts GroupsListFragment
 * in a plain AppCompatActivity. It idles the main looper until the adapter holds the stored rows.
 * It then adds a third group and checks that the three item ids differ. It renames one group and
 * waits for its row to show the new name, then taps the first row and checks the chat intent it
 * starts. The list has no real window, so the test measures and lays it out by hand to turn
 * adapter items into child views.
 */
package safaricom.alpha.bonga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.BongaApplication;
import app.core.ConversationRecord;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Job 17: the Groups tab lists the stored groups (and one added later), and a tap on a group opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsListFragmentTest {
    private static final String ROOM = "team-abc@muclight.localhost";

    private static void store(BongaDatabase db, String jid, String name) throws InterruptedException {
        ConversationRecord group = new ConversationRecord();
        group.jid = jid;
        group.name = name;
        // The insert runs on a new thread, and join() waits for it. The database write stays off
        // the main thread yet is finished before store returns.
        Thread insert = new Thread(() -> db.getGroupDao().insert(group));
        insert.start();
        insert.join();
    }

    /** A row (the bound view, which a rebind may replace) shows the name. */
    private static boolean rowNamed(RecyclerView list, String name) {
        // Only laid-out children are checked, so the caller must lay the list out before a rebound
        // row can be seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.nameText)).getText())) return true;
        }
        return false;
    }

    @Test
    public void storedGroupIsListedAndOpensItsChat() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        // Reuses the app's database if one is set, otherwise opens one. It is then stored on the
        // app, so later code reading app.database gets this same instance.
        BongaDatabase db = app.database != null ? app.database : BongaDatabase.getInstance(app);
        app.database = db;
        store(db, ROOM, "Team");
        store(db, "umoja-abc@muclight.localhost", "Umoja");

        // The activity is built but not yet set up, so the AppCompat theme can be applied before
        // setup inflates AppCompat views; they throw without such a theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.AppTheme);
        controller.setup();
        GroupsListFragment fragment = new GroupsListFragment();
        // commitNow attaches the fragment at once, so its view and adapter exist on the following
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Waits up to 10 s of wall time. Each idle delivers results posted back from background
        // loading to the adapter.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerviewGroups);
        // An exact 480 by 800 measure and layout makes RecyclerView create child views. Without a
        // layout pass getChildCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue("the group row is listed", fragment.adapter.getItemCount() >= 1);
        // A group added while two are listed: each row keeps its own stable id (the row id), no crash.
        store(db, "vijana-abc@muclight.localhost", "Vijana");
        end = System.currentTimeMillis() + 10000;
        while (fragment.adapter.getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The height grows to 1600 so that all three rows are laid out as children, which the
        // count check below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getChildCount());
        // Neighbouring item ids must differ; equal stable ids for different rows break
        // RecyclerView's matching of views to items.
        assertTrue(fragment.adapter.getItemId(0) != fragment.adapter.getItemId(1)
                && fragment.adapter.getItemId(1) != fragment.adapter.getItemId(2));
        // A renamed group's row shows the new name.
        Thread rename = new Thread(() -> {
            // blockingGet waits for the lookup, and the update then runs on the same background
            // thread, after the lookup.
            ConversationRecord vijana = db.getGroupDao().findByJid("vijana-abc@muclight.localhost").blockingGet();
            vijana.name = "Vijana 2026";
            db.getGroupDao().update(vijana);
        });
        rename.start();
        rename.join();
        end = System.currentTimeMillis() + 10000;
        // Each round lays the list out again, so a rebind caused by the update reaches the child
        // views that rowNamed reads.
        while (!rowNamed(list, "Vijana 2026") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 480, 1600);
            Thread.sleep(50);
        }
        assertTrue("the renamed row shows its new name", rowNamed(list, "Vijana 2026"));

        // The intent must carry ROOM, so child 0 is expected to be the Team group, which was
        // stored first.
        View row = list.getChildAt(0);
        row.performClick();

        // getNextStartedActivity returns the intent the row's click passed to startActivity; its
        // JabberId extra must be the group's JID.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ROOM, chat.getStringExtra("JabberId"));
    }
}

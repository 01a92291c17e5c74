/*
 * Stores a signed-in user and two registered contacts, then opens HomeActivity. It checks that the
 * Chats fragment, the first in Home's fragment manager, lists both contacts, and that typing "Car"
 * into Home's search view narrows the list to Carol. It then checks that tapping the remaining row
 * starts ChatDetailActivity. Loading and filtering happen asynchronously, so each count is awaited
 * through waitFor, which pumps the main looper until the condition holds.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.BongaApplication;
import app.core.ContactsFragment;
import app.core.MessageRecord;
import app.core.StoredUser;
import safaricom.alpha.bonga.activities.ChatDetailActivity;

/** Job 6: the Chats tab lists the stored app users, Home's search filters it, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {
    /**
     * registered is set true, as for a contact who uses the app. phoneNumber gets a leading "+",
     * while senderId keeps the bare digits, e.g. "254712000001".
     */
    private static MessageRecord user(String name, String number) {
        MessageRecord contact = new MessageRecord();
        contact.displayName = name;
        contact.phoneNumber = "+" + number;
        contact.senderId = number;
        contact.registered = true;
        return contact;
    }

    /**
     * Gives up silently after 1000 rounds of looper idle plus a 10 ms sleep, so at least 10 s. The
     * assertion after each call then reports the miss.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void storedUsersAreListedFilteredAndOpened() throws Exception {
        // The keystore provider goes in before any app code runs in this test.
        standin.keystore.AndroidKeyStoreProvider.install();
        StoredUser.store("u1", "Ann", "+254712345678");
        // The inserts run on a separate thread, and get() blocks until both rows are written, so
        // Home finds them on its first load.
        Executors.newSingleThreadExecutor().submit(() -> {
            BongaApplication.getInstance().database.getMessageDao().insert(user("Bob", "254712000001"));
            return BongaApplication.getInstance().database.getMessageDao().insert(user("Carol", "254712000002"));
        }).get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContactsFragment chats = (ContactsFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> chats.adapter.getItemCount() == 2);
        assertEquals(2, chats.adapter.getItemCount());

        Toolbar searchBar = home.findViewById(R.id.search_toolbar);
        ((SearchView) searchBar.getMenu().findItem(R.id.menu_item_search).getActionView()).setQuery("Car", false);
        waitFor(() -> chats.adapter.getItemCount() == 1);
        assertEquals(1, chats.adapter.getItemCount());

        // Drops the starts queued during Home's setup, so the next started activity is the one the
        // tap opens.
        shadowOf(home).clearNextStartedActivities();
        androidx.recyclerview.widget.RecyclerView list = chats.getView().findViewById(2131362885);
        // RecyclerView adds its child views only during layout, so measure and layout at 1000x1000
        // px are needed before getChildAt(0) can return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        assertEquals(ChatDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

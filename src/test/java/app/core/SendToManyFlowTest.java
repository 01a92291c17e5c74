/*
 * Walks the send-to-many screens, with each test storing a registered user and inserting contacts
 * on Rx's io scheduler. The main test taps two rows of the picker and reads the ids it puts in the
 * "extra_contacts" long array. It then opens the amount screen with that intent and checks the
 * shared-amount dialog, the total, and the list returned by the private chosenContacts method,
 * reached by reflection. The other tests open the amount screen directly from an intent carrying
 * stored ids. They check that recreation keeps the receivers and that clearing an amount removes
 * that contact from the total and from what is sent.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static safaricom.alpha.bonga.chat.ChatTestSupport.idle;
import static safaricom.alpha.bonga.chat.ChatTestSupport.until;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.sendToMany.SelectSendToManyGroupActivity;
import safaricom.alpha.bonga.activities.sendToMany.SendToManyHomeActivity;
import safaricom.alpha.bonga.activities.sendToMany.SetAmountSendToManyGroupActivity;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Send to many: from its home screen the user picks contacts; their ids travel as
 * "extra_contacts" to the amount screen, which lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class SendToManyFlowTest {

    private static long storeContact(String uid, String name) {
        MessageRecord contact = new MessageRecord();
        contact.senderId = uid;
        contact.displayName = name;
        contact.phoneNumber = "+" + uid;
        contact.registered = true;
        // blockingGet waits for the insert on the io scheduler and returns the row id the DAO
        // assigns. These ids are later compared with the ids in the extra.
        return Single.fromCallable(() -> BongaApplication.getInstance().database.getMessageDao().insert(contact))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // Measuring and laying out at 1080 by 1920 makes the list place its children, so the
        // holder lookup succeeds and the row has real bounds to aim at.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position must be laid out by now; otherwise the lookup returns null and this line
        // throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The point is 10 px inside the row's left edge, at its vertical middle, in list
        // coordinates. For example, a row at top 120 with height 80 gives y = 160.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the list, so its own touch handling decides which row the point falls
        // on, as with a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tap's handling time to run before the next tap or check.
        idle(400);
    }

    @Test
    public void theChosenContactsReachTheAmountScreen() throws Exception {
        AndroidKeyStoreProvider.install();
        new safaricom.alpha.bonga.LaunchAppAccess().storeRegisteredUser("254700000001");
        long ann = storeContact("254711111111", "Ann");
        long ben = storeContact("254722222222", "Ben");

        Activity home = Robolectric.buildActivity(SendToManyHomeActivity.class).setup().get();
        home.findViewById(R.id.button_create_sendtomany).performClick();
        Intent select = shadowOf(home).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectSendToManyGroupActivity.class, select).setup().get();
        RecyclerView contacts = picker.findViewById(R.id.recyclerview);
        // Waits until both stored contacts are in the picker; taps at positions 0 and 1 depend on
        // that count.
        until(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        tap(contacts, 0);
        tap(contacts, 1);
        // The FAB the chosen contacts show opens the amount screen.
        View send = picker.findViewById(R.id.fabsend);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        Intent amounts = shadowOf(picker).getNextStartedActivity();
        long[] chosen = amounts.getLongArrayExtra("extra_contacts");
        // Sorting makes the check independent of the order the picker keeps its choices. The
        // expected array lists the two ids in insertion order.
        java.util.Arrays.sort(chosen);
        assertArrayEquals(new long[]{ann, ben}, chosen);

        // The amount screen is built from the exact intent the picker started, so it reads the
        // same extra.
        Activity amountScreen = Robolectric.buildActivity(SetAmountSendToManyGroupActivity.class, amounts).setup().get();
        RecyclerView receivers = amountScreen.findViewById(R.id.recyclerview_receivers);
        until(() -> receivers.getAdapter() != null && receivers.getAdapter().getItemCount() == 2);
        assertEquals(2, receivers.getAdapter().getItemCount());
        // Two contacts with the same unread count stay two items.
        org.junit.Assert.assertNotEquals(receivers.getAdapter().getItemId(0), receivers.getAdapter().getItemId(1));

        // "Share equally" opens its amount dialog.
        ((android.widget.CompoundButton) amountScreen.findViewById(R.id.switch_share_amount_equally)).setChecked(true);
        // Checking the switch is expected to open the dialog, and the idle lets it show.
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.form_input_sendto_many_amount));

        // A shared 600 goes to each chosen contact; the fields, the total and what is sent carry it.
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.form_input_sendto_many_amount)).setText("600");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_go).performClick();
        android.widget.TextView total = amountScreen.findViewById(R.id.textView_total_amount);
        // Two receivers at 600 each give 1200, shown as "KSH 1200". until waits for this text
        // because the total can update after the dialog closes.
        until(() -> "KSH 1200".contentEquals(total.getText()));
        assertEquals("KSH 1200", total.getText().toString());
        for (int i = 0; i < 2; i++) {
            // getChildAt assumes both rows are laid out as children 0 and 1 of the list.
            android.widget.TextView field = receivers.getChildAt(i).findViewById(R.id.editTextAmount);
            assertEquals("600", field.getText().toString());
        }
        // The list the PIN's send goes through (chosenContacts): each contact with 600.
        java.lang.reflect.Method toSend = SetAmountSendToManyGroupActivity.class.getDeclaredMethod("chosenContacts");
        toSend.setAccessible(true);
        java.util.List<safaricom.alpha.bonga.models.KapuListContact> sent = (java.util.List) toSend.invoke(amountScreen);
        assertEquals(2, sent.size());
        for (safaricom.alpha.bonga.models.KapuListContact c : sent) assertEquals("600", c.getAmount());
    }

    @Test
    public void theReceiversStayWhenTheAmountScreenIsRecreated() throws Exception {
        AndroidKeyStoreProvider.install();
        new safaricom.alpha.bonga.LaunchAppAccess().storeRegisteredUser("254700000001");
        long[] ids = {storeContact("254755555555", "Eve"), storeContact("254766666666", "Fay")};
        // setup() returns the controller rather than the activity, so recreate() can be called on
        // it.
        org.robolectric.android.controller.ActivityController<SetAmountSendToManyGroupActivity> screen = Robolectric.buildActivity(
                SetAmountSendToManyGroupActivity.class, new Intent().putExtra("extra_contacts", ids)).setup();
        // recreate destroys and rebuilds the activity from its saved state, and get() afterwards
        // returns the new instance, whose receivers must come back.
        screen.recreate();
        RecyclerView receivers = screen.get().findViewById(R.id.recyclerview_receivers);
        until(() -> receivers.getAdapter() != null && receivers.getAdapter().getItemCount() == 2);
        assertEquals(2, receivers.getAdapter().getItemCount());
    }

    @Test
    public void aClearedAmountLeavesTheTotalAndWhatIsSent() throws Exception {
        AndroidKeyStoreProvider.install();
        new safaricom.alpha.bonga.LaunchAppAccess().storeRegisteredUser("254700000001");
        long[] ids = {storeContact("254733333333", "Cy"), storeContact("254744444444", "Di")};
        Activity amountScreen = Robolectric.buildActivity(SetAmountSendToManyGroupActivity.class,
                new Intent().putExtra("extra_contacts", ids)).setup().get();
        RecyclerView receivers = amountScreen.findViewById(R.id.recyclerview_receivers);
        // Also waits for two child views, because the amounts are typed into the children's
        // fields.
        until(() -> receivers.getAdapter() != null && receivers.getAdapter().getItemCount() == 2 && receivers.getChildCount() == 2);
        android.widget.TextView total = amountScreen.findViewById(R.id.textView_total_amount);
        ((android.widget.TextView) receivers.getChildAt(0).findViewById(R.id.editTextAmount)).setText("200");
        ((android.widget.TextView) receivers.getChildAt(1).findViewById(R.id.editTextAmount)).setText("300");
        // No idle comes between setText and this check, so the total must follow each edit at
        // once: 200 + 300 gives KSH 500.
        assertEquals("KSH 500", total.getText().toString());

        // Clearing the second amount takes it out of the total and out of what the PIN's send pays.
        ((android.widget.TextView) receivers.getChildAt(1).findViewById(R.id.editTextAmount)).setText("");
        // With the second field empty, only 200 is counted.
        assertEquals("KSH 200", total.getText().toString());
        java.lang.reflect.Method toSend = SetAmountSendToManyGroupActivity.class.getDeclaredMethod("chosenContacts");
        toSend.setAccessible(true);
        java.util.List<safaricom.alpha.bonga.models.KapuListContact> sent = (java.util.List) toSend.invoke(amountScreen);
        // The cleared contact is left out entirely, rather than being sent with an empty or zero
        // amount.
        assertEquals(1, sent.size());
        assertEquals("200", sent.get(0).getAmount());
    }
}

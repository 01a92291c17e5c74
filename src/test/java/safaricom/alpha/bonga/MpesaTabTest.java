/*
 * Opens Home in the state sign-up leaves (LaunchApp.storeRegisteredUser) and turns its pager to
 * page 2, the payments tab. Views are found by resource name through getIdentifier, so one helper
 * serves every form. The first tests need no server: they check that opening one form closes the
 * others, the toast each empty form shows, and the contact picker on phone fields. The last two
 * start the test server and wait for an authenticated XMPP login. They then run requests through
 * the confirmation panel up to the PIN dialog, which pinDialog finds anywhere in the fragment
 * tree.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static safaricom.alpha.bonga.chat.ChatTestSupport.idle;
import static safaricom.alpha.bonga.chat.ChatTestSupport.until;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.XmppConnectionManager;
import safaricom.alpha.bonga.chat.ChatTestSupport;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * The M-PESA tab from Home as after sign-up: its five forms, their field checks, and a
 * request that runs through the payments component of the server stand-in up to the hidden
 * encryption step.
 */
@RunWith(RobolectricTestRunner.class)
public class MpesaTabTest {
    /**
     * Stays null in tests that never start the server; stopServer passes it on as it is.
     */
    private Process server;
    private FragmentActivity home;

    @Before
    public void openTheTab() throws Exception {
        AndroidKeyStoreProvider.install();
        LaunchApp.storeRegisteredUser("254700000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) view("viewpager")).setCurrentItem(2);
        // Pumps the main looper for 300 ms so the tab's forms are built before any test looks.
        idle(300);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The forms' clicks are debounced by a static flag that a posted task clears: it runs before the next test.
        idle(100);
        // The idle above must come first, so the task that clears the click flag runs within this
        // test.
        ChatTestSupport.stopServer(server);
    }

    private View view(String name) {
        // An unknown name yields id 0 and no matching view, so a misspelt name fails at its first
        // use.
        return home.findViewById(home.getResources().getIdentifier(name, "id", home.getPackageName()));
    }

    private void type(String field, String text) {
        ((TextView) view(field)).setText(text);
    }

    @Test
    public void theTabShowsFiveFormsThatCloseEachOther() throws Exception {
        assertEquals(View.VISIBLE, view("linearLayoutSendMoneyForm").getVisibility());
        assertEquals(View.GONE, view("linearlayout_paybill_form").getVisibility());

        // The paybill header's arrow opens its form and closes the send-money form.
        view("imageview_updown_paybill").performClick();
        idle(100);

        assertEquals(View.VISIBLE, view("linearlayout_paybill_form").getVisibility());
        assertEquals(View.GONE, view("linearLayoutSendMoneyForm").getVisibility());
        for (String form : new String[]{"buy_airtime_form_contents", "linear_layout_withdraw_cash_form"}) {
            assertEquals(View.GONE, view(form).getVisibility());
        }
    }

    @Test
    public void eachFormRefusesAnEmptyField() throws Exception {
        // Each row pairs a form's submit button with the toast it shows while its first required
        // field is empty.
        String[][] forms = {
                {"sendMoneyButton", "You need to enter the amount"},
                {"button_send_paybill", "You need to enter the PayBill Business Number"},
                {"till_submit", "You need to enter the Till Number"},
                {"airtime_buy_button", "You need to enter the amount"},
                {"withdraw", "You need to enter an agent number"}};
        for (String[] form : forms) {
            // The till submit button is found by its raw id rather than by name.
            View submit = form[0].equals("till_submit") ? home.findViewById(2131362932) : view(form[0]);
            submit.performClick();
            idle(50);
            // Reads the latest toast, so each form's message is checked right after its own click.
            assertEquals(form[1], ShadowToast.getTextOfLatestToast());
        }
        // With an amount filled in, send money moves on to its next check, which shows the amount
        // is validated before the phone number.
        type("sendMoneyAmountEditText", "150");
        view("sendMoneyButton").performClick();
        assertEquals("You need to enter the Phone Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnAPhoneFieldsContactsWordAsksForAContact() throws Exception {
        // The fields' touch handler measures their right drawable (the Contacts word); without one a tap threw.
        view("image_view_arrow_buy_airtime").performClick();
        // The airtime form is opened first, so its phone field is shown and can be touched.
        idle(100);
        for (String field : new String[]{"sendMoneyPhoneNumberEditText", "airtime_phonenumber"}) {
            View phone = view(field);
            long now = SystemClock.uptimeMillis();
            // An ACTION_UP 2 px inside the field's right edge and 10 px down lands on the right
            // drawable.
            phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, phone.getRight() - 2, 10, 0));
            Intent pick = shadowOf(home).getNextStartedActivity();
            // A tap there starts a contact pick for each of the two fields.
            assertEquals(Intent.ACTION_PICK, pick.getAction());
        }
    }

    @Test
    public void sendMoneyRunsThroughTheStandInUpToTheHiddenEncryption() throws Exception {
        server = ChatTestSupport.startServer("target/mpesa-tab-server.log");
        // The network is up, as the device announces to the app's connectivity receiver.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        // Waits for up to 200 rounds of 100 ms idling for an authenticated connection.
        for (int i = 0; i < 200 && (manager.connection == null || !manager.connection.isAuthenticated()); i++) idle(100);

        // The local number with spaces is expected back below as +254711111111: the leading 0
        // becomes the country code and the spaces are dropped.
        type("sendMoneyPhoneNumberEditText", "0711 111 111");
        type("sendMoneyAmountEditText", "150");
        view("sendMoneyButton").performClick();
        // Waits until the fee field reads Unavailable, the sign that the name check's reply has
        // arrived.
        until(() -> "Unavailable".contentEquals(((TextView) view("hakikishaTextViewTransactionFee")).getText()));

        // The stand-in registered the tracking id; the name check's payload can't be encrypted,
        // so the panel shows the number as read and no fee.
        assertEquals(View.VISIBLE, view("hakikishaSendMoney").getVisibility());
        assertEquals("+254711111111", ((TextView) view("hakikishaTextViewReceiver")).getText().toString());
        assertEquals("Unavailable", ((TextView) view("hakikishaTextViewTransactionFee")).getText().toString());

        view("confirmSendMoneyButton").performClick();
        idle(300);
        // The PIN dialog may sit under a child fragment manager, so the whole fragment tree is
        // searched.
        DialogFragment pin = pinDialog(home.getSupportFragmentManager());
        assertNotNull(pin);
        View dialog = pin.getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.edittext_pin)).setText("1234");
        dialog.findViewById(R.id.button_confirm_pin).performClick();
        // A cleared amount field marks that the request ended and the form was reset.
        until(() -> ((TextView) view("sendMoneyAmountEditText")).getText().length() == 0);

        // The PIN's encryption is the hidden step: the form is reset for a new request.
        assertEquals(View.VISIBLE, view("linearLayoutSendMoneyForm").getVisibility());
        assertEquals("", ((TextView) view("sendMoneyAmountEditText")).getText().toString());
    }

    @Test
    public void payBillAndWithdrawShowTheNameCheckErrorAndGoOnToThePin() throws Exception {
        server = ChatTestSupport.startServer("target/mpesa-tab-server.log");
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        for (int i = 0; i < 200 && (manager.connection == null || !manager.connection.isAuthenticated()); i++) idle(100);
        // Each row lists the number field and its value, the amount field and its value, the
        // submit button, the fee field and the confirm button.
        String[][] forms = {
                {"edittext_paybill_business_number", "888880", "edittext_paybill_amount", "1200", "button_send_paybill",
                        "textview_hakikisha_transaction_fee_paybill", "button_confirm_paybill"},
                {"agent_number_input", "123456", "amount_input", "3000", "withdraw",
                        "hakikisha_transaction_fee_withdraw_cash", "button_confirm_withdraw_cash"}};
        for (String[] form : forms) {
            type(form[0], form[1]);
            type(form[2], form[3]);
            view(form[4]).performClick();
            // The name check's error (its payload can't be encrypted) reaches the error consumer.
            until(() -> "Unavailable".contentEquals(((TextView) view(form[5])).getText()));
            assertEquals("Unavailable", ((TextView) view(form[5])).getText().toString());

            view(form[6]).performClick();
            idle(300);
            DialogFragment pin = pinDialog(home.getSupportFragmentManager());
            assertNotNull(pin);
            // The PIN field is wide enough to type in (the dialog drew it as a sliver).
            assertTrue(pin.getDialog().findViewById(R.id.edittext_pin).getWidth() >= 150 * home.getResources().getDisplayMetrics().density);
            // Dismissed so that the next form's dialog is the only one pinDialog can find.
            pin.dismiss();
            idle(100);
        }
    }

    /**
     * Depth-first: checks this manager's "PIN_DIALOG" tag first, then recurses into each child
     * fragment's manager. Returns null when no manager in the tree holds that tag.
     */
    private static DialogFragment pinDialog(FragmentManager manager) {
        if (manager.findFragmentByTag("PIN_DIALOG") != null) return (DialogFragment) manager.findFragmentByTag("PIN_DIALOG");
        for (Fragment child : manager.getFragments()) {
            DialogFragment found = pinDialog(child.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

}

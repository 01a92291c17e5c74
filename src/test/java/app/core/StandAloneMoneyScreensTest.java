package app.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.R;

/**
 * The stand-alone send and request money screens (opened by explicit intent: no screen
 * of the code starts them): send opens the M-Pesa PIN keypad; request takes its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class StandAloneMoneyScreensTest {

    @Test
    public void sendOpensThePinKeypadAndRequestOpens() {
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        send.findViewById(R.id.btn_register_site_rep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(send.getSupportFragmentManager().findFragmentByTag("MpesaPinDialogFragment"));

        RequestMoneyActivity request = Robolectric.buildActivity(RequestMoneyActivity.class).setup().get();
        request.findViewById(R.id.btn_register_site_rep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

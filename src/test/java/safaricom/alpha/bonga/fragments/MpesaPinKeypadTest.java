/*
 * Opens SendMoneyActivity and clicks the button that shows MpesaPinDialogFragment. It then wraps
 * the fragment's listener so the PIN is recorded while still being passed on to the activity.
 * Tapping keys 1 to 4 must fill each circle in turn, deliver 1234 and remove the dialog.
 */
package safaricom.alpha.bonga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.SendMoneyActivity;
import safaricom.alpha.bonga.R;

/**
 * The keypad SendMoneyActivity shows; its digit keys, tapped in order, fill the circles in turn and
 * hand the PIN to the listener (the activity).
 */
@RunWith(RobolectricTestRunner.class)
public class MpesaPinKeypadTest {

    @Test
    public void theDigitsTappedInOrderMakeThePinTheListenerGets() {
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        // Showing a dialog fragment only queues its transaction. Idling the main looper commits
        // it, so findFragmentByTag can find it.
        send.findViewById(R.id.btn_register_site_rep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MpesaPinDialogFragment keypad = (MpesaPinDialogFragment) send.getSupportFragmentManager().findFragmentByTag("MpesaPinDialogFragment");
        assertSame(send, keypad.pinListener);
        String[] got = new String[1];
        MpesaPinDialogFragment.PinDialogListener app = keypad.pinListener;
        // The wrapper goes in only after the identity check. It records the PIN and still calls
        // the activity's own handler, so the activity's behaviour is unchanged.
        keypad.pinListener = (pin, amount, description) -> { got[0] = pin; app.onPinEntered(pin, amount, description); };

        View dialog = keypad.getDialog().getWindow().getDecorView();
        int[] keys = {R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree, R.id.buttonFour};
        int[] circles = {R.id.viewPinCircleOne, R.id.viewPinCircleTwo, R.id.viewPinCircleThree, R.id.viewPinCircleFour};
        // Circle four's background is read before any tap, while every circle is empty, and serves
        // as the empty reference. Comparing constant states compares the drawables' source rather
        // than their instances.
        Drawable empty = dialog.findViewById(circles[3]).getBackground();
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(keys[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The tapped digit's circle is filled (a drawable other than the empty one it starts with).
            assertNotEquals(empty.getConstantState(), dialog.findViewById(circles[i]).getBackground().getConstantState());
        }
        assertEquals("1234", got[0]);
        assertFalse(keypad.isAdded());
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.fragments.PhoneRegistrationFragment;
import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;

/**
 * Job 3: the confirmed number gets a code (Firebase Auth stand-in), the typed code signs in and
 * the profile step follows; a wrong code and an invalid number show their own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpTest {
    private ProfileController screen;
    private PhoneRegistrationFragment phone;

    @Before
    public void open() {
        standin.keystore.AndroidKeyStoreProvider.install();
        // Normal permissions of the manifest are granted at install, as on a device.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // setup runs create, start and resume, and idling afterwards lets posted work finish
        // before the phone fragment is looked up.
        screen = Robolectric.buildActivity(ProfileController.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion below fails early if no fragment was added under the className tag.
        phone = (PhoneRegistrationFragment) screen.getSupportFragmentManager().findFragmentByTag(PhoneRegistrationFragment.className);
        assertNotNull(phone);
    }

    private void confirmNumber(String number) {
        // VerifyDialogFragment's OK hands the number to the screen.
        screen.onVerifyConfirmed(number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void typeCodeAndVerify(String code) throws InterruptedException {
        // The code is set on otpView directly and the button is clicked, with no key input.
        phone.otpView.setText(code);
        screen.findViewById(R.id.codeAuthButton).performClick();
        // A signed-in user is stored (on io) before the profile step follows; a refused code shows a toast.
        for (int i = 0; i < 1000 && screen.firebaseUser == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // At most 1000 rounds of 10 ms (about ten seconds); sleeping between idles gives the
            // io work time to finish.
            Thread.sleep(10);
        }
    }

    @Test
    public void theSentCodeSignsInAndTheProfileStepFollows() throws Exception {
        confirmNumber("254712345678");
        // The code entry becomes visible once a code is sent, and verificationId is filled in by
        // then.
        assertEquals(View.VISIBLE, phone.otpLayout.getVisibility());
        assertNotNull(screen.verificationId);

        typeCodeAndVerify(PhoneAuthProvider.getLastSentCode());

        assertEquals("+254712345678", screen.firebaseUser.getPhoneNumber());
        // The number, with its leading plus, is expected on both the Firebase user and
        // UserManager's current user.
        assertEquals("+254712345678", UserManager.getInstance().currentUser.phoneNumber);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(ProfileRegistrationFragment.fragmentTag));
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar to tap shows its placeholder before a photo is picked.
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.imv_profile)).getDrawable());
    }

    @Test
    public void aKenyanNumberIsConfirmedWithItsCountryCode() {
        ((android.widget.EditText) screen.findViewById(R.id.phone_number_id)).setText("712345678");
        // Only the national digits are typed; the dialog is expected to show them with +254 in
        // front, grouped as 712 and 345678.
        screen.findViewById(R.id.sendCodeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by its fragment tag, and its text is read through getDialog
        // after the looper has run.
        VerifyDialogFragment confirm = (VerifyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VerifyPhoneDialogFragment");
        assertEquals("+254 712 345678", ((android.widget.TextView) confirm.getDialog().findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        confirmNumber("254712345678");
        String sent = PhoneAuthProvider.getLastSentCode();
        // The typed code always differs from the sent one: 000000, or 111111 when 000000 was sent.
        typeCodeAndVerify("000000".equals(sent) ? "111111" : "000000");
        assertEquals("We failed to verify your phone number. Please check that you entered the correct verification code try again",
                ShadowToast.getTextOfLatestToast());
        // A refused code leaves firebaseUser unset.
        assertEquals(null, screen.firebaseUser);
    }

    @Test
    public void anInvalidNumberIsRefused() {
        // A two-digit number is refused with its own toast, and the phone entry stays visible.
        confirmNumber("12");
        assertEquals("The phone number you entered is invalid. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, phone.phoneLayout.getVisibility());
    }

    @Test
    public void resendSendsANewCode() throws Exception {
        confirmNumber("254712345678");
        String firstId = screen.verificationId;
        // The wrong-code snackbar is built here instead of coming from a failed verify; only the
        // listener's click is exercised with it.
        Snackbar snackbar = Snackbar.make(screen.coordinatorLayout, "The code you entered is incorrect. Please try again", 0);
        // "RESEND CODE" on the wrong-code snackbar.
        new SelectedItemClickListener(screen, snackbar).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.verificationId);
        // Resending yields a verificationId different from the first one.
        org.junit.Assert.assertNotEquals(firstId, screen.verificationId);
        // The newest code is typed, and the next line reads firebaseUser, so a user must be signed
        // in after the resend.
        typeCodeAndVerify(PhoneAuthProvider.getLastSentCode());
        assertSame(screen.firebaseUser.getPhoneNumber(), screen.firebaseUser.getPhoneNumber());
    }
}

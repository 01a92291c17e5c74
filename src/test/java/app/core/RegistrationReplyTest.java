/*
 * Feeds the registration callbacks the replies the users API could send and checks what the screen
 * does next. Each test starts with the key store provider, the INTERNET permission, a stored user,
 * a ProfileController activity and certificates issued for the same user id. A success reply is a
 * CsrAuth built from JSON whose "auth" field holds the issued PEM. With no earlier sync it stores
 * the client key and opens Home; after one, a dialog must be confirmed first. A 403 goes to the
 * failure callback, and the last test checks the kept private key and the user's own contact row.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.activities.LimitedAccessNotWhitelistedActivity;
import safaricom.alpha.bonga.models.api_responses.CsrAuth;

/**
 * Job 4 and the gate (job 36): what follows a register reply. The callbacks get the reply the
 * users API would send: a certificate for the CSR's key, or HTTP 403.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationReplyTest {
    private ProfileController screen;
    private TestCertificates issued;

    @Before
    public void signedUp() throws Exception {
        standin.keystore.AndroidKeyStoreProvider.install();
        // Normal permissions of the manifest are granted at install, as on a device.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        StoredUser.store("u1", "Ann", "+254712345678");
        screen = Robolectric.buildActivity(ProfileController.class).setup().get();
        // The certificates are issued for "u1", the id of the stored user, so the reply matches
        // the signed-in account.
        issued = new TestCertificates("u1");
    }

    private CsrAuth certificateReply() throws Exception {
        // Serialising a single-entry map and parsing it back gives the CsrAuth that Gson would
        // build from a body {"auth": "<pem>"}, without relying on its constructors or setters.
        return new Gson().fromJson(new Gson().toJson(java.util.Collections.singletonMap("auth", issued.pem())), CsrAuth.class);
    }

    @Test
    public void theCertificateIsStoredAndHomeOpens() throws Exception {
        // A last sync time of 0 means no earlier sync, which takes the direct path to Home; the
        // next test sets the current time instead.
        BongaApplication.getInstance().settings.setLastSyncTime(0);
        // The private key passed in is the one the certificate was issued for, so the stored
        // client key pairs with it.
        new RegistrationAuthCallback(new CsrResultCallback(screen), issued.keyPair.getPrivate()).accept(certificateReply());
        assertTrue(TestCertificates.hasClientKey());
        assertTrue(BongaApplication.getInstance().settings.performSasl);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAnEarlierSyncTheKeepOrClearDialogComesFirst() throws Exception {
        BongaApplication.getInstance().settings.setLastSyncTime(System.currentTimeMillis());
        new RegistrationAuthCallback(new CsrResultCallback(screen), issued.keyPair.getPrivate()).accept(certificateReply());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Before the dialog is answered, the key being stored and Home opening must not both have
        // happened.
        assertFalse(TestCertificates.hasClientKey() && shadowOf(screen).getNextStartedActivity() != null);
        // Clicking the positive button and then idling the looper runs the deferred store.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestCertificates.hasClientKey());
    }

    @Test
    public void http403ShowsTheNotWhitelistedDialog() {
        // A null media type and an empty body are enough to build the 403 error response;
        // HttpException takes its code from that response.
        HttpException forbidden = new HttpException(Response.error(403, ResponseBody.create(null, "")));
        new RegistrationFailureCallback(new CsrResultCallback(screen)).accept(forbidden);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking OK is the step expected to start the limited-access screen.
        dialog.findViewById(safaricom.alpha.bonga.R.id.buttonDialogOk).performClick();
        assertEquals(LimitedAccessNotWhitelistedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theKeyPairIsKeptAndTheOwnContactRowWritten() throws Exception {
        // postUserDetails is called directly, so no network reply is needed to check that the
        // private key lands under "priv" in the "PrivateKey" preferences.
        ProfileController.postUserDetails(screen);
        assertNotNull(screen.getSharedPreferences("PrivateKey", 0).getString("priv", null));
        // The insert and the lookup run together on one background thread, and get() waits for the
        // record, whose display name is expected to be "You".
        java.util.concurrent.Future<MessageRecord> own = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            ProfileController.insertOwnContact(screen, UserManager.getInstance().currentUser);
            return screen.database.getMessageDao().findByNumber("+254712345678");
        });
        assertEquals("You", own.get().displayName);
    }
}

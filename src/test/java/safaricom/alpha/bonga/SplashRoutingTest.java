/*
 * Checks which screen the splash starts, depending on the stored user. nextScreen builds the
 * splash and advances the main looper by 600 ms so that any start scheduled within that time runs.
 * It then returns the class name of the next started activity. Each test sets the stored state
 * before calling it.
 */
package safaricom.alpha.bonga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.ProfileController;
import app.core.UserManager;
import safaricom.alpha.bonga.activities.SplashActivity;

/** Job 2: the splash opens the login screen until a client certificate is stored, then Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @Before
    public void keyStore() {
        // Installed before every test, since one test stores a client key and the splash is built
        // in both.
        standin.keystore.AndroidKeyStoreProvider.install();
    }

    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutCertificateTheLoginScreenOpens() {
        // Cleared so no user left over from another test reaches the splash.
        UserManager.getInstance().currentUser = null;
        assertEquals(ProfileController.class.getName(), nextScreen());
    }

    @Test
    public void afterRegistrationHomeOpens() throws Exception {
        // The user and its client key are both stored before the splash is built; the test expects
        // this pair to route to Home.
        app.core.StoredUser.store("u1", "Ann", "+254712345678");
        app.core.TestCertificatesAccess.storeClientKey("u1");
        assertEquals(HomeActivity.class.getName(), nextScreen());
    }
}

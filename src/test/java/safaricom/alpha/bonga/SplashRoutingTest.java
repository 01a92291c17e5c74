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

import app.core.AttachmentInfo;
import app.core.ProfileController;
import app.core.UserManager;
import safaricom.alpha.bonga.activities.SplashActivity;

/** Job 2: the splash opens the login screen until a client certificate is stored, then Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @Before
    public void keyStore() {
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
        UserManager.getInstance().currentUser = null;
        assertEquals(ProfileController.class.getName(), nextScreen());
    }

    @Test
    public void afterRegistrationHomeOpens() throws Exception {
        AttachmentInfo user = new AttachmentInfo();
        user.userId = "u1";
        user.name = "Ann";
        user.phoneNumber = "+254712345678";
        // The app's own start-up load of the stored user (none here) finishes first.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        UserManager.getInstance().currentUser = user;
        app.core.TestCertificatesAccess.storeClientKey("u1");
        assertEquals(HomeActivity.class.getName(), nextScreen());
    }
}

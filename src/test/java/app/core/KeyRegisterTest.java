package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21 (key register): the key the service confirms is kept as kapu_private_key, so creation
 * no longer asks for the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyRegisterTest {
    @Test
    public void keepsTheConfirmedKey() {
        GroupWalletRepository.storeKey("pk-1");
        assertEquals("pk-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserSettings", 0).getString("kapu_private_key", null));
    }
}

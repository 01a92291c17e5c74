/*
 * Checks under Robolectric that BongaBackupAgentHelper.onBackup writes backupTime into the app's
 * shared UserSettings only when enableBackup is set. It also checks that the backup and restore
 * times are saved, so that a fresh UserSettings built from the application context reads the same
 * values back.
 */
package safaricom.alpha.bonga.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.BongaApplication;
import app.core.UserSettings;

/**
 * The backup step runs, and stamps its time, only while the dev screen's backup switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class BongaBackupAgentHelperTest {

    @Test
    public void theBackupTimeIsStampedOnlyWhenBackupIsEnabled() throws Exception {
        UserSettings settings = BongaApplication.getInstance().settings;
        File stateFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backup.state");
        ParcelFileDescriptor newState = ParcelFileDescriptor.open(stateFile,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        // No helpers added (onCreate is not run), so the dispatcher has nothing to write.
        BongaBackupAgentHelper agent = new BongaBackupAgentHelper();

        // With backup off, the assertion below expects backupTime to still hold 0, its starting
        // value in this test's application.
        settings.enableBackup = false;
        agent.onBackup(null, null, newState);
        assertEquals(0, settings.backupTime);

        settings.enableBackup = true;
        // The clock is read before the call, so a stamp taken during onBackup must be at least
        // this value.
        long before = System.currentTimeMillis();
        agent.onBackup(null, null, newState);
        assertTrue(settings.backupTime >= before);
        // A new UserSettings reads from storage, so equality shows the stamp was saved and not
        // only set on the in-memory object.
        assertEquals(settings.backupTime, new UserSettings(RuntimeEnvironment.getApplication()).backupTime);
    }

    @Test
    public void theRestoreTimeIsKept() {
        UserSettings settings = BongaApplication.getInstance().settings;
        // An arbitrary fixed value, compared below with what a freshly built UserSettings reads
        // back.
        settings.setBackupRestoreTime(1_700_000_000_000L);

        assertEquals(1_700_000_000_000L, new UserSettings(RuntimeEnvironment.getApplication()).backupRestoreTime);
    }
}

/*
 * Checks two pieces of background work under Robolectric. Calling startForegroundSyncService
 * directly must record a start of ConnectionService. Separately, unique work named "backup_notify"
 * must already be in WorkManager once the test application is up, without the test enqueuing
 * anything.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background work as the app starts it: the foreground sync service from a push, and the
 * periodic backup notice.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    @Test
    public void theForegroundSyncStartsTheConnectionService() {
        Application app = RuntimeEnvironment.getApplication();

        BongaApplication.startForegroundSyncService();

        // The shadow application records service starts instead of running them;
        // getNextStartedService gives the oldest recorded intent, or null when none was started,
        // which assertNotNull reports before the component is read.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theBackupNoticeIsScheduled() throws Exception {
        // The lookup returns a future; the five-second bound makes a stuck query fail the test
        // instead of hanging it.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("backup_notify").get(5, TimeUnit.SECONDS);

        assertFalse(work.isEmpty());
    }
}

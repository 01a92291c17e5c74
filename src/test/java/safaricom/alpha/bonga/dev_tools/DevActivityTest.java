/*
 * Drives DevActivity through Robolectric in two tests. One keeps idling the main looper until the
 * periodic refresh has written both status labels. The other checks the labels on the two
 * switches, then checks that turning backup off changes both the in-memory settings and the
 * UserSettings preferences.
 */
package safaricom.alpha.bonga.dev_tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.BongaApplication;

/**
 * The developer tools screen: its once-a-second refresh shows the connection (OMEMO) and network
 * state, and its switches write the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DevActivityTest {

    @Test
    public void theScreenShowsTheConnectionState() throws Exception {
        ActivityController<DevActivity> controller = Robolectric.buildActivity(DevActivity.class).setup();
        DevActivity activity = controller.get();

        // Polls up to 100 rounds of 100 ms, about 10 s. The sleep gives background work time to
        // finish, and idling the main looper runs whatever that work posted back, such as the
        // label update.
        for (int i = 0; i < 100 && !activity.omemoState.getText().toString().startsWith("Omemo State: "); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.omemoState.getText().toString().startsWith("Omemo State: "));
        assertTrue(activity.devNetworkStatus.getText().toString().startsWith("Network: "));
        controller.pause();
    }

    @Test
    public void theBackupSwitchWritesTheSetting() {
        // The activity is set up and then paused before the switch is toggled, so the write must
        // come from the switch's change listener and not from a lifecycle step.
        DevActivity activity = Robolectric.buildActivity(DevActivity.class).setup().pause().get();

        org.junit.Assert.assertEquals("Enable backup", activity.devBackupEnabled.getText().toString());
        org.junit.Assert.assertEquals("Write log file", activity.devFileLogEnabled.getText().toString());
        activity.devBackupEnabled.setChecked(false);

        assertFalse(BongaApplication.getInstance().settings.enableBackup);
        // The default of true means this passes only if false was actually stored under
        // enable_backup.
        assertFalse(activity.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean("enable_backup", true));
    }
}

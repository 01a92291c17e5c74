/*
 * Drives the group message settings screen under Robolectric and flips its mute and block
 * switches. It then checks that the "UserSettings" preferences and app.settings both hold the new
 * values, with no save step in between. The same application instance next hands a group message
 * to ChatNotificationConsumer. The shadow NotificationManager must then hold no notifications.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.activities.GroupMessageSettingsActivity;

/**
 * Job 22: the group notification settings screen saves its switches ("UserSettings"
 * preferences and the in-memory settings), and a muted setting is read where group notifications
 * are posted: nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNotificationSettingsTest {

    @Test
    public void muteIsSavedAndMutedGroupsPostNoNotification() {
        BongaApplication app = BongaApplication.getInstance();
        GroupMessageSettingsActivity activity = Robolectric.buildActivity(GroupMessageSettingsActivity.class).setup().get();
        SwitchCompat mute = activity.findViewById(2131363005);
        SwitchCompat block = activity.findViewById(2131363003);
        // The mute switch starts unchecked on a fresh Robolectric run, so a later true value can
        // only come from the setChecked call.
        assertFalse(mute.isChecked());

        mute.setChecked(true);
        block.setChecked(true);

        SharedPreferences prefs = app.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("mutedGroupNotifications", false));
        // Checking block leaves enableGroupNotifications false, the inverse of the switch; the
        // default of true in this read makes a missing key fail the assertion.
        assertFalse(prefs.getBoolean("enableGroupNotifications", true));
        assertTrue(app.settings.mutedGroupNotifications);
        assertFalse(app.settings.enableGroupNotifications);

        ConversationRecord group = new ConversationRecord();
        group.jid = "team-abc@muclight.localhost";
        group.name = "Team";
        // The group exists only in memory and is handed straight to accept; its jid matches the
        // one given to the consumer.
        new ChatNotificationConsumer(new GroupMessageHandler(), app, group.jid, "Ann: hello", null).accept(group);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts every posted notification, so zero rules out one posted under any id.
        assertEquals(0, shadowOf(manager).size());
    }
}

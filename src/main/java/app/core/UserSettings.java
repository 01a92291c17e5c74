/*
 * Keeps per-install settings in memory, backed by the private SharedPreferences file
 * "UserSettings". The constructor loads every field once and creates and saves an install id and
 * time on the first run. Each setter updates its field and then writes the same value with
 * apply(), which saves asynchronously. Assigning a public field directly changes only memory, and
 * the next instance reloads the stored value. The key-refresh times are kept as one JSON object
 * string.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSettings {

    /**
     * Used for every preference read and write; the preferences file is looked up again on each
     * access rather than held in a field.
     */
    public Context context;

    public String installId;
    public long installTime;
    public boolean performSasl;
    public boolean enableGroupNotifications;
    public boolean mutedGroupNotifications;
    public boolean writeLogFileEnabled;
    public boolean requireBongaUsersCheck;
    /**
     * Times keyed by key id. The map is loaded from and saved as one JSON object under
     * lastRefreshKeyTime, and it stays empty when nothing is stored or the stored text fails to
     * parse.
     */
    public HashMap<String, Long> lastRefreshKeyTimes;
    public boolean enableBackup;
    public long backupTime;
    public long backupRestoreTime;
    public String kapuPrivateKey;
    /** When the device's contacts were last synced (0: never). */
    public long lastSyncTime;

    private final String installIdKey = "installId";
    private final String installTimeKey = "installTime";
    private final String enableGroupNotificationsKey = "enableGroupNotifications";
    private final String performSaslKey = "performSasl";
    private final String mutedGroupNotificationsKey = "mutedGroupNotifications";
    private final String lastRefreshKeyTimeKey = "lastRefreshKeyTime";
    private final String writeLogFileEnabledKey = "writeLogFileEnabled";
    private final String requireBongaUsersCheckKey = "requireBongaUsersCheck";
    private final String lastRefreshAvatarsTimeKey = "lastRefreshAvatarsTime";
    /**
     * Written as false when a new install id is created.
     */
    private final String firstRunCompleteKey = "first_run_complete";
    private final String enableBackupKey = "enable_backup";
    private final String backupTimeKey = "backup_time";
    private final String backupRestoreTimeKey = "backup_restore_time";
    private final String kapuPrivateKeyKey = "kapu_private_key";


    public UserSettings(Context context) {
        lastRefreshKeyTimes = new HashMap<>();
        this.context = context;
        loadSettings();
    }

    /**
     * Default values: group notifications and backup are on, the other flags are off, all times
     * are 0 and the strings are null.
     */
    private void loadSettings() {
        installId = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getString(installIdKey, null);
        // This branch runs on the first run, when no id is stored yet. The new id and the current
        // time are saved together so that later runs read back the same pair.
        if (installId == null) {
            // Create installId and installTime
            installId = UUID.randomUUID().toString();
            installTime = System.currentTimeMillis();

            SharedPreferences.Editor editor = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit();
            editor.putString(installIdKey, installId);
            editor.putLong(installTimeKey, installTime);
            editor.putBoolean(firstRunCompleteKey, false);
            // apply() updates the in-process preferences at once and writes to disk in the
            // background, so the getLong just below already returns this install time.
            editor.apply();

            Logger2.logDebug("newInstall: id=%s, time=%s", installId, new Date(installTime));
        }

        // Runs on every load, including the first, and reads back the time just stored; it is 0
        // only if the entry is missing.
        installTime = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getLong(installTimeKey, 0);
        performSasl = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(performSaslKey, false);
        enableGroupNotifications = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(enableGroupNotificationsKey, true);
        mutedGroupNotifications = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(mutedGroupNotificationsKey, false);
        writeLogFileEnabled = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(writeLogFileEnabledKey, false);
        requireBongaUsersCheck = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(requireBongaUsersCheckKey, false);

        String refreshKeyTimes = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getString(lastRefreshKeyTimeKey, null);
        if (refreshKeyTimes != null) {
            // A malformed stored string is logged and skipped, leaving the map empty or holding
            // only the entries read before the failure.
            try {
                JSONObject refreshObject = new JSONObject(refreshKeyTimes);

                Iterator<String> iterator = refreshObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Long time = refreshObject.getLong(key);
                    lastRefreshKeyTimes.put(key, time);
                }
            } catch (JSONException e) {
                Logger2.logWarning(e, "Unable to get last last key refresh times");
            }
        }

        enableBackup = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getBoolean(enableBackupKey, true);
        backupTime = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getLong(backupTimeKey, 0);
        backupRestoreTime = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getLong(backupRestoreTimeKey, 0);
        kapuPrivateKey = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getString(kapuPrivateKeyKey, null);
        // This key is a string literal rather than a key field, and setLastSyncTime writes the
        // same literal, so the two must change together.
        lastSyncTime = context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).getLong("lastSyncTime", 0);
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putLong("lastSyncTime", lastSyncTime).apply();
    }

    public void setRequireBongaUsersCheck(boolean requireBongaUsersCheck) {
        this.requireBongaUsersCheck = requireBongaUsersCheck;
        context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putBoolean(requireBongaUsersCheckKey, requireBongaUsersCheck).apply();
    }

    /**
     * Overwrites any existing time for keyId, then rewrites the whole map as one JSON string; for
     * example, setLastRefreshKeyTime("a", 5) on an empty map stores {"a":5}.
     */
    public void setLastRefreshKeyTime(String keyId, long time) {
        lastRefreshKeyTimes.put(keyId, time);

        JSONObject json = new JSONObject(lastRefreshKeyTimes);
        context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putString(lastRefreshKeyTimeKey, json.toString()).apply();
    }

    /**
     * Stamps the last backup time, in memory and in the "UserSettings" preference.
     */
    public void setBackupTime(long backupTime) {
        this.backupTime = backupTime;
        context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putLong(backupTimeKey, backupTime).apply();
    }

    /**
     * Stamps the last restore time, in memory and in the "UserSettings" preference.
     */
    public void setBackupRestoreTime(long backupRestoreTime) {
        this.backupRestoreTime = backupRestoreTime;
        context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putLong(backupRestoreTimeKey, backupRestoreTime).apply();
    }
}

/*
 * Plugs the app's user settings preferences into Android's key/value backup. The helper registered
 * in onCreate does the actual copying. onBackup lets that helper run only when the settings allow
 * backup, and stamps the backup time first. onRestore lets the helper restore the preferences and
 * then stamps the restore time.
 */
package safaricom.alpha.bonga.application;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import app.core.BongaApplication;
import app.core.Logger2;
import app.core.UserSettings;

public class BongaBackupAgentHelper extends BackupAgentHelper {

  @Override
  public void onCreate() {
    // The user settings preferences are what a backup holds.
    addHelper("user_settings", new SharedPreferencesBackupHelper(this, "UserSettings"));
  }

  @Override
  public void onBackup(
      ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
      throws IOException {

    Logger2.debug("BACKUP onBackup start");
    UserSettings settings = BongaApplication.getInstance().settings;
    // When backup is disabled the helper is never called, so nothing is written to data on this
    // pass.
    if(settings.enableBackup) {
      settings.setBackupTime(System.currentTimeMillis());
        super.onBackup(oldState, data, newState);
    }
    Logger2.debug("BACKUP onBackup complete");
  }

  @Override
  public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
      throws IOException {

    Logger2.debug("BACKUP onRestore start %d", appVersionCode);
    super.onRestore(data, appVersionCode, newState);
    // A new UserSettings on the agent context records the time, after super has put the restored
    // preferences in place.
    new UserSettings(this).setBackupRestoreTime(System.currentTimeMillis());
    Logger2.info("BACKUP onRestore complete");
  }
}

/*
 * A WorkManager job that, when the app's settings allow backup, tells Android's BackupManager that
 * the app's data has changed so the system schedules a backup pass.
 */
package safaricom.alpha.bonga.backup;

import android.app.backup.BackupManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.BongaApplication;
import app.core.Logger2;

public class BackupNotifyWorker extends Worker {
    public BackupNotifyWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.info("periodic notify backup manager of changes");
        if(BongaApplication.getInstance().settings.enableBackup){
            new BackupManager(getApplicationContext()).dataChanged();
        }
        // Reports success whether or not backup was enabled, so a disabled setting is not treated
        // as a failed run.
        return Result.success();
    }
}

package app.core;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.Functions;
import safaricom.alpha.bonga.backup.BackupNotifyWorker;
import safaricom.alpha.bonga.xmpp.ConnectionWorker;

import safaricom.alpha.bonga.database.BongaDatabase;
import timber.log.Timber;

/**
 * The app's Application class: holds the database and the user settings, loads the signed-in
 * user at start, runs the contact sync off the main thread and tracks which chat is open.
 */
public class BongaApplication extends Application implements Configuration.Provider {

    private static BongaApplication instance;

    /**
     * Jid of the chat or group on screen, or null when none is open.
     */
    private static String currentChat;

    /**
     * Counts down once no chat screen is resumed; releaseSession stops it again.
     */
    private static CountDownIdleTimer idleTimer;

    public BongaDatabase database;
    public UserSettings settings;
    private Handler syncHandler;

    /**
     * The file log, planted while the dev screen's file-log switch is on; DevActivity stops it.
     */
    public LogFileWriter fileLogger;

    public static BongaApplication getInstance() {
        return instance;
    }

    /**
     * Set at once: receivers declared in the manifest may be created before onCreate runs.
     */
    public BongaApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        // Rx errors that no subscriber handles are logged here instead of ending the process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(ErrorHandlerConsumer.INSTANCE);
        settings = new UserSettings(this);
        if (settings.writeLogFileEnabled) {
            enableLogFile();
        }
        // No google-services.json here: FirebaseApp gets plain local values, so FirebaseInstanceId
        // and FirebaseMessaging can be called; no real project stands behind them.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIza00000000000000000000000000000000000")
                    .setProjectId("bonga-local")
                    .setGcmSenderId("000000000000")
                    .build());
        }
        // HomeActivity reads the consent state through GdprManager.
        GdprManager.getInstance().init(this);
        ConnectivityReceiver.register(this);
        database = BongaDatabase.getInstance(this);
        // The splash's key check reads currentUser, which this fills in.
        UserManager.getInstance().loadUser().subscribe(Functions.emptyConsumer(), LogErrorConsumer.INSTANCE);
        // BackupNotifyWorker tells BackupManager of changes once a day while backup is enabled.
        try {
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("backup_notify", ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(BackupNotifyWorker.class, 1, TimeUnit.DAYS).build());
        } catch (IllegalStateException e) {
            Logger2.logWarning(e, "WorkManager not initialised, backup notice not scheduled");
        }
    }

    /**
     * WorkManager starts on first use with the default configuration (there is no manifest merge
     * to declare its initialiser).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Plants the file log (once); DevActivity's file-log switch calls this.
     */
    public void enableLogFile() {
        Logger2.log("enableLogFile()");
        if (fileLogger == null) {
            Timber.plant(fileLogger = new LogFileWriter());
        }
    }

    /**
     * Starts ConnectionService in the foreground and binds it once, which logs in (its onBind calls
     * ensureConnection); the service stops itself 30 s later. Where the system refuses a start from
     * the background, ConnectionWorker connects instead once a network is there.
     */
    public static void startForegroundSyncService() {
        final BongaApplication app = instance;
        Intent intent = new Intent(app, ConnectionService.class);
        try {
            ContextCompat.startForegroundService(app, intent);
            app.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    app.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, BIND_AUTO_CREATE);
        } catch (IllegalStateException e) {
            Logger2.logWarning(e, "foreground sync service not started, connecting through ConnectionWorker");
            WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(ConnectionWorker.class)
                    .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build());
        }
    }

    public BongaDatabase getDatabase() {
        return database;
    }

    /**
     * Copies the device's contacts into the database on a background thread; the listener, when
     * given, is called back on the main thread once the sync is over.
     */
    public void performContactsSync(CompletionListener completion) {
        if (syncHandler == null) {
            HandlerThread thread = new HandlerThread("contacts-sync");
            thread.start();
            syncHandler = new Handler(thread.getLooper());
        }
        syncHandler.post(new CachedLoadRunnable(this, completion, new Handler(Looper.getMainLooper())));
    }

    /**
     * Syncs only while the contacts permission is granted; HomeActivity asks for it.
     */
    static void runContactsSync(BongaApplication application, CompletionListener completion, Handler handler) {
        if (application.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new ContactSyncer().syncContacts();
        } else {
            Logger2.log("contacts sync skipped: no contacts permission");
        }
        if (completion != null) {
            handler.post(new RunTask(completion));
        }
    }

    /**
     * Logs in on the io executor, as ConnectionService does, when a user is signed in.
     */
    public static void ensureConnection() {
        AppExecutors.getInstance().ioExecutor.execute(new SaslLoginRunnable(XmppConnectionManager.getInstance()));
    }

    public static void setCurrentChat(String jid) {
        currentChat = jid;
    }

    public static boolean isCurrentChat(String jid) {
        return jid != null && jid.equals(currentChat);
    }

    /**
     * A chat screen resumed: the app is in use again.
     */
    public static void releaseSession() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    /**
     * A chat screen paused: the app turns idle unless another one resumes within the countdown.
     */
    public static void clearCache() {
        releaseSession();
        idleTimer = new CountDownIdleTimer(ConnectivityListener.INSTANCE);
        idleTimer.start();
    }

    /** RxJava's global error handler (ErrorHandlerConsumer): the error goes to the log and the crash reporter. */
    static void handleError(Throwable error) {
        Logger2.logException(error);
    }

    static void handleIdle(boolean idle) {
        Logger2.log("idle: %s", idle);
    }
}

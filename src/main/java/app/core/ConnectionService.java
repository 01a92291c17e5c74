/*
 * Keeps the app in the foreground with an ongoing notification and starts the XMPP login when a
 * client binds. Creation builds the notification, first registering a low-importance channel on
 * Android O and later, and schedules the service to stop itself thirty seconds later. Binding runs
 * SaslLoginRunnable on the I/O executor and logs every connection state change, holding that
 * subscription until the service is destroyed.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.R;

public class ConnectionService extends Service {

  /**
   * Binder handed to bound clients; it captures the enclosing service instance.
   */
  public final class LocalBinder extends Binder {
    private ConnectionService service;

    public LocalBinder() {
      this.service = ConnectionService.this;
    }
  }

  /**
   * Holds the subscriptions made by ensureConnection so onDestroy can dispose them together.
   */
  private CompositeDisposable subscriptions;
  private IBinder           binder;

  @Override
  public IBinder onBind(Intent intent) {
    Logger2.warn("in onBind");
    // Every call here starts a login attempt and adds a new state subscription before the binder
    // is returned.
    ensureConnection();
    return binder;
  }

  public ConnectionService() {
    this.binder = new LocalBinder();
    this.subscriptions = new CompositeDisposable();
  }

  private void ensureConnection() {
    Logger2.info("start() called, Attempting to ensure connection");
    CompositeDisposable subs = this.subscriptions;
    XmppConnectionManager manager = XmppConnectionManager.getInstance();

    AppExecutors.getInstance().ioExecutor.execute(new SaslLoginRunnable(manager));

    Observable<XmppConnectionManager.ConnectionState> observable = manager.connectionState;
    // No error consumer is given, so errors from the state stream go to RxJava's global error
    // handler.
    Disposable disposable = observable.subscribe(
      ConnectionInfoLogger.INSTANCE, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

    subs.add(disposable);
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger2.debug("onStartCommand");
    // START_STICKY asks the system to recreate the service after it is killed, passing a null
    // intent.
    return START_STICKY;
  }

  private TimerTask stopTask;
  private Timer     timer;

  @Override
  public void onCreate() {
    super.onCreate();
    Logger2.debug("onCreate()");

    final int NOTIFICATION = 1;
    Notification notification;



    // Channels exist only from Android O on; the channel id must match the one the notification
    // uses below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build();
      NotificationChannel mChannel = new NotificationChannel(
        "safaricom.alpha.bonga.ForegroundChannelId",
        "ForegroundChannelId",
        NotificationManager.IMPORTANCE_LOW);
      mChannel.enableLights(true);
      mChannel.setLightColor(Color.RED);
      mChannel.setShowBadge(true);
      mChannel.setVibrationPattern(new long[]{ 1000 });
      mChannel.setSound(uri, audioAttributes);
      mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      NotificationManager notificationService =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      notificationService.createNotificationChannel(mChannel);
    }

    Intent notificationIntent = new Intent(this, HomeActivity.class);

    // Tapping the notification opens HomeActivity as a fresh task, clearing any existing one.
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    PendingIntent pendingIntent;

    pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notification = new NotificationHelper.Builder(this, "safaricom.alpha.bonga.ForegroundChannelId")
        .setContentText( "You may have new messages" )
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.bonga_icon)
        .setOngoing(true).build();
      startForeground(NOTIFICATION, notification);
    } else {
      notification = new Notification.Builder(this)
        .setContentTitle( getString(com.hbb20.R.string.app_name) )
        .setContentText( "You may have new messages" )
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.bonga_icon)
        .setOngoing(true).build();
      startForeground(NOTIFICATION, notification);
    }

    // Cancels any earlier pending stop before a new one is scheduled.
    if (stopTask != null) {
      stopTask.cancel();
    }
    stopTask = new StopServiceTask(this);

    timer = new Timer();
    // After 30,000 ms the timer thread calls stopSelf; the service is only destroyed once no
    // client is still bound.
    timer.schedule(stopTask, 30_000);
  }

  @Override
  public void onDestroy() {
    Logger2.debug("onDestroy()");
    stopForeground(true);
    // Cancelling the timer drops a stop task that has not fired yet.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDestroy();
    if (subscriptions != null) {
      subscriptions.dispose();
    }
    // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
    // installed.
    subscriptions = new CompositeDisposable();
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    Logger2.debug("onTaskRemoved");
  }
}

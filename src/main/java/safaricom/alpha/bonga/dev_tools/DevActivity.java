/*
 * Backs a developer debug screen that shows the current date, network and OMEMO state, backup
 * times, the last-sent chat partner and the XMPP roster, and lets the user toggle file logging and
 * backup. onCreate binds the views, then starts two database queries that run on the io scheduler
 * and deliver to the main thread. One query fills the last-sent line and the other fills
 * displayNames. onResume starts a one-second refresh timer and onPause cancels it. The static
 * helpers take the activity as a parameter so that callback objects can update its views and its
 * chatSession and displayNames fields.
 */
package safaricom.alpha.bonga.dev_tools;
import app.core.SingleSubscribeOn;
import app.core.FlowableElementAtMaybe;
import app.core.MaybeObserveOn;
import app.core.MaybePeek;
import app.core.MaybeSubscribeOn;
import app.core.SingleDelayWithObservable;
import app.core.SingleMap;
import app.core.SingleObserveOn;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AppExecutors;
import app.core.BaseActivity;
import app.core.BongaApplication;
import app.core.DismissListener;
import app.LastSentClearAction;
import app.LastSentConsumer;
import app.core.Logger2;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MessageSender;
import app.NicknamesConsumer;
import app.RosterMapper;
import app.core.SaslLoginRunnable;
import app.core.ToggleListener;
import app.core.FileLogToggleListener;
import app.core.AttachmentInfo;
import app.core.UserManager;
import app.core.UserSettings;
import app.core.XmppConnectionManager;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import androidx.core.util.Pair;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;

/**
 * Dev debugging menu view
 * Allows adjustments of app settings to happen dynamically.
 */
public class DevActivity extends BaseActivity {

    /**
     * Shared by every timestamp on this screen. A value such as a backup time in epoch
     * milliseconds is rendered as "yyyy-MM-dd HH:mm:ss".
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @BindView(R.id.dev_connect_state) TextView omemoState;
    @BindView(R.id.connect) Button connectButton;
    @BindView(R.id.dev_button_disconnect) Button devButtonDisconnect;
    @BindView(R.id.dev_chat_partner) TextView devChatPartner;
    @BindView(R.id.dev_button_ratchet_update) Button devButtonRatchetUpdate;
    @BindView(R.id.dev_button_roster) Button devButtonRoster;
    @BindView(R.id.dev_file_log_enabled) CheckBox devFileLogEnabled;
    @BindView(R.id.dev_build_info) TextView devBuildInfo;
    @BindView(R.id.dev_date) TextView devDate;
    @BindView(R.id.dev_network_status) TextView devNetworkStatus;
    @BindView(R.id.dev_last_incoming) TextView devLastIncoming;
    @BindView(R.id.dev_connect_info) TextView devConnectInfo;
    @BindView(R.id.dev_last_authenticated) TextView devLastAuthenticated;
    @BindView(R.id.dev_job_info) TextView devJobInfo;
    @BindView(R.id.dev_last_backup_time) TextView devLastBackupTime;
    @BindView(R.id.dev_last_backup_restore_time) TextView devLastBackupRestoreTime;
    @BindView(R.id.dev_backup_enabled) CheckBox devBackupEnabled;
    @BindView(R.id.dev_button_backup) Button devButtonBackup;

    /**
     * Bare JID of the last-sent chat partner, or null. showLastSent and clearLastSent set it, and
     * clickRatchetUpdate reacts only when it is non-null.
     */
    private BareJid chatSession;
    /**
     * Maps a sender id to the name shown in the roster dialog. updateNicknames rebuilds it, and
     * showRoster looks it up by the local part of each roster JID.
     */
    private HashMap<String, String> displayNames = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        setTitle(getString(R.string.app_name) + " - Dev Debug");
        ButterKnife.bind(this);

        BongaApplication app = BongaApplication.getInstance();
        // Checkboxes start from the in-memory settings; the static setters below write the same
        // flags back and persist them.
        devFileLogEnabled.setChecked(app.settings.writeLogFileEnabled);
        devFileLogEnabled.setOnCheckedChangeListener(new FileLogToggleListener(app));
        devBackupEnabled.setChecked(app.settings.enableBackup);
        devBackupEnabled.setOnCheckedChangeListener(new ToggleListener(app));
        // Always renders the fixed label "PRODUCTION RELEASE".
        devBuildInfo.setText(new StringBuilder().append("production".toUpperCase()).append(" ")
                .append("release".toUpperCase()).toString());

        // Setting last sent
        MessageSender messageSender = MessageSender.getInstance(database, appExecutors);
        // With no signed-in user, lastSent is empty rather than a query (the screen shows N/A).
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        Maybe lastSent = currentUser != null
                ? messageSender.database.messageDao().getMessageDetails(currentUser.uId) : Maybe.empty();
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // The query runs on an io thread and its result is delivered on the main thread, so the
        // callbacks can touch views.
        MaybeSubscribeOn lastSentOnIo = new MaybeSubscribeOn<>(lastSent, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        MaybeObserveOn lastSentOnMain = new MaybeObserveOn<>(lastSentOnIo, mainScheduler);
        LastSentConsumer lastSentConsumer = new LastSentConsumer(this);
        // LastSentConsumer sits in the onSuccess slot (the third argument), so it runs only when
        // the query yields a value.
        MaybePeek withLastSent = new MaybePeek<>(lastSentOnMain, Functions.emptyConsumer(), ObjectHelper.requireNonNull(lastSentConsumer, "onSubscribe is null"),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LastSentClearAction clearAction = new LastSentClearAction(this);
        // LastSentClearAction sits in the onComplete slot (the fifth argument), so it runs only
        // when the Maybe completes empty. This covers the Maybe.empty() case above. Errors have no
        // handler here; ON_ERROR_MISSING routes them to RxJava's global error handler.
        addDisposable(new MaybePeek<>(withLastSent, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(), ObjectHelper.requireNonNull(clearAction, "onComplete is null"),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

        Flowable nicknames = database.messageRecordDao().getNicknames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Only the first emitted list is used
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FlowableElementAtMaybe firstNicknames = new FlowableElementAtMaybe<>(nicknames);
        NicknamesConsumer nicknamesConsumer = new NicknamesConsumer(this);
        // NicknamesConsumer receives the first nickname list through the onSuccess slot. The
        // resulting disposable is registered alongside the last-sent one.
        addDisposable(new MaybePeek<>(firstNicknames, Functions.emptyConsumer(), ObjectHelper.requireNonNull(nicknamesConsumer, "onSubscribe is null"),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is needed on each resume because a java.util.Timer cannot be scheduled again
        // once onPause has cancelled it.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own background thread, so the view updates are
                // posted to the UI thread. The first run comes after one second, then once per
                // second.
                runOnUiThread(() -> refreshInfo(DevActivity.this));
            }
        }, 1000, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshTimer.cancel();
    }

    @OnClick(R.id.connect)
    public void clickConnect() {
        final XmppConnectionManager xmppConnectionManager = XmppConnectionManager.getInstance();

        // SASL login runs on the diskIO executor, off the main thread.
        AppExecutors.getInstance().diskIO.execute(new SaslLoginRunnable(xmppConnectionManager));

        // The callbacks are all no-ops, so this only keeps a subscription to connectionState open
        // under addDisposable. Each click adds one more subscription.
        addDisposable(
                xmppConnectionManager.connectionState.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                );
    }

    @OnClick(R.id.dev_button_disconnect)
    public void clickDisconnect() {
        Toast.makeText(this, "Already disconnected/disconnecting", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.dev_button_roster)
    public void clickRoster() {
        XmppConnectionManager xmppConnectionManager = XmppConnectionManager.getInstance();
        Single rosterSingle = xmppConnectionManager.getRoster();
        Observable connectionReady = xmppConnectionManager.connectionReady;
        ObjectHelper.requireNonNull(connectionReady, "other is null");
        // Roster fetching waits until connectionReady emits before it subscribes to getRoster.
        SingleDelayWithObservable delayedRoster = new SingleDelayWithObservable<>(rosterSingle, connectionReady);
        RosterMapper rosterMapper = new RosterMapper(this);
        ObjectHelper.requireNonNull(rosterMapper, "mapper is null");
        SingleMap mappedRoster = new SingleMap<>(delayedRoster, rosterMapper);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // The work runs on the io scheduler and the result arrives on the main thread. Errors go
        // to RxJava's global handler through ON_ERROR_MISSING.
        SingleSubscribeOn rosterOnIo = new SingleSubscribeOn<>(mappedRoster, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        addDisposable(
                new SingleObserveOn<>(rosterOnIo, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        );
    }

    @OnClick(R.id.dev_button_ratchet_update)
    public void clickRatchetUpdate() {
        if (chatSession != null) {
            Toast.makeText(this, "feature currently disabled", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.dev_button_backup)
    public void clickBackup() {
        Toast.makeText(this, "requesting backup", Toast.LENGTH_SHORT).show();
        // dataChanged only tells the system backup service that data has changed; the system
        // decides when the backup actually runs.
        new BackupManager(this).dataChanged();
    }

    public static void refreshInfo(DevActivity activity) {
        activity.devDate.setText(dateFormat.format(new Date()));

        Context context = BongaApplication.getInstance();
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // reported as "Network: no".
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        String onlineString = new StringBuilder().append("Network: ").append(isConnected ? "yes" : "no").toString();
        activity.omemoState.setText("Omemo State: " + XmppConnectionManager.getInstance().omemo.state);
        activity.devNetworkStatus.setText(onlineString);

        UserSettings userSettings = BongaApplication.getInstance().settings;
        // A zero time means no backup is recorded, so the view keeps its previous text. A positive
        // long is formatted by DateFormat as epoch milliseconds.
        if (userSettings.backupTime > 0) {
            activity.devLastBackupTime.setText("Last Backup: " + dateFormat.format(userSettings.backupTime));
        }
        if (userSettings.backupRestoreTime > 0) {
            activity.devLastBackupRestoreTime.setText("Restored: " + dateFormat.format(userSettings.backupRestoreTime));
        }
    }

    private Timer refreshTimer;

    /**
     * Pairs each roster entry with its current presence, which may be null. It then posts
     * showRoster to the UI thread itself, so it can be called from any thread. The returned list
     * is the same instance the dialog displays.
     */
    public static List<Pair<RosterEntry, Presence>> loadRoster(DevActivity activity, Roster roster) {
        Collection<RosterEntry> rosterEntries = roster.getEntries();
        List<Pair<RosterEntry, Presence>> rosterDetails = new ArrayList<>();
        for (RosterEntry entry : rosterEntries) {
            Presence presence = roster.getPresence(entry.getJid());
            Pair<RosterEntry, Presence> rosterPair
                    = new Pair<>(entry, presence);
            rosterDetails.add(rosterPair);
        }
        activity.runOnUiThread(() -> activity.showRoster(rosterDetails));
        return rosterDetails;
    }

    private void showRoster(final List<Pair<RosterEntry, Presence>> rosterDetails) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (Pair<RosterEntry, Presence> details : rosterDetails) {
            RosterEntry rosterEntry = details.first;
            Presence presence = details.second;
            String presenceString = "";
            if (presence != null) {
                // An available presence shows its mode, for example "available (away)". Any other
                // presence shows its type alone, and a null presence leaves the string empty.
                if (presence.getType() == Presence.Type.available) {
                    presenceString = presence.getType() + " (" + presence.getMode() + ")";
                } else {
                    presenceString = presence.getType().toString();
                }
            }
            String jid = rosterEntry.getJid().toString();
            if (jid != null) {
                int atIndex = jid.indexOf('@');
                if (atIndex >= 0) {
                    jid = jid.substring(0, atIndex);
                }
            }
            String displayName = displayNames.get(jid);
            String friendlyName = displayName != null ? displayNames.get(jid) : "";
            // "%16.16s" pads or truncates the JID to exactly 16 characters. A 20-character JID
            // therefore shows its first 16 characters followed by the ellipsis.
            String line = String.format("%16.16s… %s\n%s : %s",
                    rosterEntry.getJid(), friendlyName, rosterEntry.getType(), presenceString);
            adapter.add(line);
        }
        // The adapter has a null click listener, so tapping a row does nothing. Only the neutral
        // OK button closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Roster")
                .setAdapter(adapter, null)
                .setNeutralButton(android.R.string.ok, DismissListener.INSTANCE)
                .create()
                .show();
    }

    public static void setFileLogEnabled(BongaApplication app, boolean isChecked) {
        app.settings.writeLogFileEnabled = isChecked;
        // The in-memory flag is updated first, then persisted under "writeLogFileEnabled" with
        // apply(), which writes asynchronously.
        app.settings.context.getSharedPreferences("UserSettings",
                Context.MODE_PRIVATE).edit().putBoolean("writeLogFileEnabled", isChecked).apply();
        if (isChecked) {
            app.enableLogFile();
        } else {
            Logger2.log("disableLogFile()");
            // Disabling the log closes fileLogger only when one exists. The field itself is not
            // cleared here.
            if (app.fileLogger != null) {
                Logger2.close(app.fileLogger);
            }
        }
    }

    public static void setBackupEnabled(BongaApplication app, boolean isChecked) {
        app.settings.enableBackup = isChecked;
        // Same pattern as file logging, persisted under the key "enable_backup".
        app.settings.context.getSharedPreferences("UserSettings",
                Context.MODE_PRIVATE).edit().putBoolean("enable_backup", isChecked).apply();
    }

    /**
     * Updates the UI with last sent details
     * @param activity Activity whose views are updated
     * @param messageDetails Instance of MessageDetails wrapper for a contact and their message
     */
    public static void showLastSent(DevActivity activity, final MessageDetails messageDetails) {
        activity.devChatPartner.setText(String.format("Last Sent: %16.16s…\n%s",
                messageDetails.jid, dateFormat.format(messageDetails.date)));
        // The button is enabled even when the JID fails to parse below. In that case chatSession
        // keeps its previous value and the error is only logged.
        activity.devButtonRatchetUpdate.setEnabled(true);
        try {
            activity.chatSession = JidCreate.bareFrom(messageDetails.jid);
        } catch (XmppStringprepException e) {
            Logger2.log(e);
        }
    }

    public static void clearLastSent(DevActivity activity) {
        activity.devChatPartner.setText("Last Sent: N/A");
        activity.devButtonRatchetUpdate.setEnabled(false);
        activity.chatSession = null;
    }

    public static void updateNicknames(DevActivity activity, List<MessageRecord> messageRecordsList) {
        // Cleared first, so the map reflects only the latest list. When two records share a
        // senderId, the later one wins.
        activity.displayNames.clear();
        for(MessageRecord rec : messageRecordsList) {
            activity.displayNames.put(rec.senderId,
                    TextUtils.isEmpty(rec.displayName)&&!TextUtils.isEmpty(rec.fallbackName)?
                            rec.fallbackName : rec.displayName);
        }
    }

    public static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

}

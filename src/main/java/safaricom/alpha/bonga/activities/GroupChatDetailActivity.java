/*
 * Shows the chat screen for one group, whose JID comes from the intent extra "JabberId". setUpChat
 * reads the intent and the current user, then loads the group record on the io scheduler and
 * delivers it on the main thread to GroupChatDataCallback, or to GroupNotFoundAction when nothing
 * is found. showGroup installs the chat fragment under GroupChatDetailFragment.TAG, and the copy,
 * quote and permission handlers look it up by that tag. onResume maps the group's member records
 * through GroupMembersMapper and subscribes to the group's chat-state stream so the typing line
 * updates. Every subscription is registered through setOnEvent, and the public static helpers take
 * the activity as a parameter so outside callback classes can reach its private state.
 */
package safaricom.alpha.bonga.activities;
import app.core.MaybeMap;
import app.core.MaybeObserveOn;
import app.core.MaybePeek;
import app.core.MaybeSubscribeOn;
import app.core.ObservableSubscribeOn;
import app.core.SingleFlatMap;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BongaApplication;
import app.core.ConversationRecord;
import app.core.AttachmentInfo;
import app.core.MessageSender;
import app.core.UserManager;
import app.core.ChatStateMessage;
import app.core.ChatStateProvider;
import app.core.ServerConfig;
import app.core.MediaBaseFragment;
import app.core.Listener;
import app.core.StatusBarUtils;
import app.core.AnalyticsTracker;
import app.core.AppExecutors;
import app.core.ChatStateListener;
import app.core.XmppConnectionManager;
import app.core.Logger2;
import app.core.ApiResponse;
import app.core.BaseActivity;
import app.core.GroupMembersMapper;
import app.core.GroupChatListConsumer;
import app.core.LogErrorConsumer;
import app.core.GroupNotFoundAction;
import app.core.GroupChatDataCallback;
import app.core.RoomOccupantsMapper;
import app.core.GroupChatInfoCallback;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.core.GlideRequestBuilder;
import app.core.StateSubject;

import org.jivesoftware.smackx.chatstates.ChatState;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;
import safaricom.alpha.bonga.models.Notifications;
import safaricom.alpha.bonga.models.TransactionResponse;

public class GroupChatDetailActivity extends BaseActivity implements Listener {
    /**
     * JID of the group, read from the "JabberId" extra by setUpChat; it is null until then.
     */
    private String toJid;
    /**
     * The current user's JID, built in setUpChat from the user id and ServerConfig.getApiToken(),
     * with the domain suffix added when it has no '@'.
     */
    private String fromJid;
    public MessageSender groupChatManager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(io.intercom.android.sdk.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(2131363176)
    ImageView imageViewToolBar;
    @BindView(2131363180)
    TextView subHeader;
    @BindView(2131363183)
    TextView typingText;
    @BindView(2131363168)
    public View toolbarContentDefault;
    @BindView(2131363169)
    public View toolbarContentEditMessages;
    @BindView(2131363294)
    public TextView txtNumSelected;
    @BindView(2131361899)
    public View actionCopy;
    @BindView(2131361901)
    View actionQuote;
    private AppExecutors appExecutors;
    private BongaDatabase database;
    /**
     * Set only by showGroup once the database lookup succeeds.
     */
    private ConversationRecord groupDetails;
    /**
     * True only for intents from newGroupIntent; it makes back and up go to HomeActivity with a
     * cleared task.
     */
    private boolean isNewGroup;
    public boolean isSelectionMode;
    /**
     * Latest media fragment reported through onEvent; while its isPlaying() is true, back presses
     * are ignored.
     */
    private MediaBaseFragment backPressHandler;

    /**
     * Carries only the JID, so isNewGroup stays false and back follows the normal fragment/finish
     * path.
     */
    public static Intent newIntent(Context context, String jabberId) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.putExtra("JabberId", jabberId);
        return intent;
    }

    public static Intent newGroupIntent(
            Context context, String jabber) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.putExtra("JabberId", jabber);
        intent.putExtra("is_new_group", true);
        return intent;
    }


    /**
     * Runs before onCreate, so it uses the application singleton rather than this activity as
     * context; it creates the shared database on first use and hands the same instance to
     * MessageSender.
     */
    public GroupChatDetailActivity() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        appExecutors = AppExecutors.getInstance();
        groupChatManager = MessageSender.getInstance(database, appExecutors);
        isSelectionMode = false;
        isNewGroup = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558430);
        // Must follow setContentView, because binding looks the fields up in the inflated layout.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.applyTranslucentStatus(this);
            StatusBarUtils.applyStatusBarInsets(this);
        }
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setUpChat();

        AnalyticsTracker.trackScreen(this, "Group Chat Screen");

    }

    /**
     * Also run again by onNewIntent, refreshFragment and reloadFragment; each run re-reads the
     * intent and the user and registers fresh subscriptions and listeners.
     */
    private void setUpChat() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The fragment is looked up on each click because it exists only after showGroup has run;
        // before the group loads the lookup returns null and the click does nothing.
        actionCopy.setOnClickListener(v -> {
            GroupChatDetailFragment groupChatDetailFragment =
                    (GroupChatDetailFragment) getSupportFragmentManager()
                            .findFragmentByTag(GroupChatDetailFragment.TAG);
            if (groupChatDetailFragment != null) {
                groupChatDetailFragment.copySelectedMessages();
            }
        });

        actionQuote.setOnClickListener(v -> {
            GroupChatDetailFragment groupChatDetailFragment =
                    (GroupChatDetailFragment) getSupportFragmentManager()
                            .findFragmentByTag(GroupChatDetailFragment.TAG);
            if (groupChatDetailFragment != null) {
                groupChatDetailFragment.replyToSelected();
            }
        });

        Intent extra = getIntent();
        if (extra != null) {
            // getStringExtra returns null when the extra is absent, which sends control to the
            // finish branch below.
            toJid = extra.getStringExtra("JabberId");
            isNewGroup = extra.getBooleanExtra("is_new_group", false);
        }
        AttachmentInfo userDictionary = UserManager.getInstance().currentUser;
        if (userDictionary != null) {
            fromJid = userDictionary.userId + ServerConfig.getApiToken();
            // users' JIDs are <id>@localhost (JidHelper), as the stored group messages name them
            if (fromJid.indexOf('@') < 0) fromJid += app.core.JidHelper.getDomainSuffix();
        }
        Logger2.info("Group chat " + fromJid + " to " + toJid);

        // Both JIDs are required; without either one the screen logs the problem and closes.
        if (!TextUtils.isEmpty(toJid) && !TextUtils.isEmpty(fromJid)) {
            // fromCallable defers JidCreate.from until subscription, so a malformed JID arrives as
            // an error signal, which ON_ERROR_MISSING passes to RxJava's global error handler,
            // instead of being thrown here.
            Single groupJid = Single.fromCallable(() -> JidCreate.from(toJid));
            RoomOccupantsMapper mapper = RoomOccupantsMapper.INSTANCE;
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            // The emitted value is dropped by the empty consumer; only the effects of the source
            // that RoomOccupantsMapper returns take place.
            setOnEvent(new SingleFlatMap<>(groupJid, mapper).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));

            // Request code 101 is the one onActivityResult checks when the profile screen returns.
            toolbar.setOnClickListener(v -> startActivityForResult(GroupProfileActivity.createIntent(GroupChatDetailActivity.this, toJid), 101));

            // Marks this group as the open chat; onPause resets it to null and onResume sets it
            // again.
            BongaApplication.setCurrentChat(toJid);
            Notifications.getInstance().removeChatsFrom(toJid);
            // Cancels the notification whose id is this JID's hashCode, then the one with the
            // fixed id 5323.
            int notificationId = toJid.hashCode();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5323);

            // Load the group on the io scheduler and deliver it on the main thread; completing empty means not found
            Maybe group = database.getGroupDao().findGroup(toJid);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            MaybeSubscribeOn subscribed = new MaybeSubscribeOn<>(group, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            MaybeObserveOn observed = new MaybeObserveOn<>(subscribed, mainScheduler);
            GroupNotFoundAction onGroupMissing = new GroupNotFoundAction(this);
            // In MaybePeek the slots after the source are onSubscribe, onSuccess, onError,
            // onComplete, onAfterTerminate and onDispose, so GroupNotFoundAction runs only when
            // the lookup completes empty.
            MaybePeek withComplete = new MaybePeek<>(observed, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(),
                    ObjectHelper.requireNonNull(onGroupMissing, "onComplete is null"), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            GroupChatDataCallback onGroupLoaded = new GroupChatDataCallback(this);
            // Here the callback sits in the onSuccess slot, so GroupChatDataCallback receives the
            // loaded group on the main thread; an error goes to ON_ERROR_MISSING.
            setOnEvent(new MaybePeek<>(withComplete, Functions.emptyConsumer(), ObjectHelper.requireNonNull(onGroupLoaded, "onSubscribe is null"), Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        } else {
            Logger2.error("Error - activity is missing to-JID and/or from-JID");
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug("onNewIntent");
        if (intent.hasExtra("JabberId")) {
            setIntent(intent);
            setUpChat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh list on each resume, handed to GroupMembersMapper together with the user's own
        // JID.
        ArrayList userCache = new ArrayList<>();
        AttachmentInfo userDictionary = UserManager.getInstance().currentUser;
        if (userDictionary != null) {
            String me = userDictionary.userId + ServerConfig.getApiToken();
            // Applies the same JID rule as fromJid in setUpChat, so member records naming the user
            // compare equal to it.
            if (me.indexOf('@') < 0) me += app.core.JidHelper.getDomainSuffix();
            Maybe members = database.getUserDao().findMembers(toJid);
            GroupMembersMapper mapper = new GroupMembersMapper(me, userCache);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            MaybeMap mapped = new MaybeMap<>(members, mapper);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            MaybeSubscribeOn subscribed = new MaybeSubscribeOn<>(mapped, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            setOnEvent(new MaybeObserveOn<>(subscribed, mainScheduler)
                    .subscribe(GroupChatListConsumer.INSTANCE, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION));
        }
        BongaApplication.releaseSession();
        // Chat states are subscribed on the io scheduler and handled on the main thread, because
        // GroupChatInfoCallback ends up changing views.
        if (toJid != null) {
            BongaApplication.setCurrentChat(toJid);
            ChatStateListener chatStateListener = ChatStateListener.getInstance();
            String chatJid = toJid;
            StateSubject chatStates = chatStateListener.chatStates.forChat(chatJid);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            setOnEvent(new ObservableSubscribeOn<>(chatStates, ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupChatInfoCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        BongaApplication.clearCache();
        // Undoes the setCurrentChat(toJid) from setUpChat and onResume, so no chat is marked open
        // while this screen is paused.
        BongaApplication.setCurrentChat(null);
    }

    /**
     * Appends a BareJid for each member except fromJid to userCache, logs and skips JIDs that fail
     * stringprep, and saves the whole list to the connection storage only when it is non-empty.
     * For example, members [me, a@x, one malformed JID] give [a@x], which is saved and returned.
     * Repeated members are added more than once.
     */
    private static List sendInvites(String fromJid,
                                    List userCache, List<ApiResponse> values) throws Exception {

        for (ApiResponse userDictionary : values) {
            if (fromJid.equals(userDictionary.memberJid)) {
                continue;
            }
            try {
                userCache.add(JidCreate.bareFrom(userDictionary.memberJid));
            } catch (XmppStringprepException e) {
                Logger2.error("invalid jid " + userDictionary.memberJid);
            }
        }

        if (userCache.size() > 0) {
            XmppConnectionManager.getInstance().storage.saveAll((BareJid[]) userCache.toArray(new BareJid[userCache.size()]));
        }

        return userCache;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // Up in the toolbar follows the same rules as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is handled in this order: a new group goes home with a cleared task; a playing media
     * fragment swallows the press; otherwise the fragment manager handles it unless its count is
     * at most 1, in which case the screen finishes.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (isNewGroup) {
            startActivity(intent);
            finish();
        } else if (backPressHandler != null && backPressHandler.isPlaying()) {
            //no-op
        } else {
            // getRunningTasks(10) returns at most ten tasks; only the first entry is read below.
            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {

                // When this screen is the only activity in that task, HomeActivity is started
                // before finishing, so the user lands on home instead of leaving the app.
                if (tasks.get(0).numActivities == 1 && tasks.get(0).topActivity.getClassName().equals(

                        this.getClass().getName())) {
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * Also reached through openGroupProfile; the binding class wraps this click in a debouncing
     * listener.
     */
    @OnClick(2131363176)
    public void onViewClicked() {
        startActivityForResult(GroupProfileActivity.createIntent(GroupChatDetailActivity.this, toJid), 101);
    }

    @Override
    public final void onEvent(MediaBaseFragment baseFragment) {
        this.backPressHandler = baseFragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 101:
                // Closes this chat as well when the profile screen started with code 101 returns
                // RESULT_OK with the action "ACTION_FINISH".
                if (resultCode == RESULT_OK && intent.getAction().equals("ACTION_FINISH")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Fragment fragment;
        // Results for codes 1230 and 1231 are forwarded to the chat fragment, if it is attached,
        // because the fragment handles those requests; other codes stop at the superclass.
        switch (requestCode) {
            case 1230:
                fragment = getSupportFragmentManager().findFragmentByTag(GroupChatDetailFragment.TAG);
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case 1231:
                fragment = getSupportFragmentManager().findFragmentByTag(GroupChatDetailFragment.TAG);
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }

    }

    public static void logGroupNotFound(GroupChatDetailActivity activity) {
        Logger2.error("Error - group not found:" + activity.toJid);
    }

    /**
     * Picks the fragment variant from the intent: when "SharedTransaction" is true it passes the
     * serializable "TRANSACTION" extra along. The fragment is added under TAG so that later
     * lookups find it.
     */
    public static void showGroup(GroupChatDetailActivity activity, ConversationRecord group) {
        activity.groupDetails = group;
        Logger2.debug("group name: " + activity.groupDetails.name);
        activity.replaceFragment(activity.getIntent() != null && activity.getIntent().getBooleanExtra("SharedTransaction", false)
                ? GroupChatDetailFragment.newSharedTransactionInstance(activity.fromJid, activity.toJid, activity.groupDetails.name,
                activity.groupDetails.avatar, activity.groupDetails.isActive,
                (TransactionResponse) activity.getIntent().getSerializableExtra("TRANSACTION"))
                : GroupChatDetailFragment.newInstance(activity.fromJid, activity.toJid, activity.groupDetails.name,
                activity.groupDetails.avatar, activity.groupDetails.isActive), GroupChatDetailFragment.TAG, true);
        activity.toolbarTitle.setText(activity.groupDetails.name);
        if (!TextUtils.isEmpty(activity.groupDetails.avatar)) {
            // The signature is built from lastModified, so a changed group gets a new cache key
            // and its avatar is reloaded instead of served stale; one drawable serves as both
            // placeholder and error image.
            GlideRequestBuilder<Drawable> request = BongaGlide.with(activity).load(activity.groupDetails.avatar)
                    .signature(new ObjectKey(String.valueOf(group.lastModified)));
            request.apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(2131230843).placeholder(2131230843).into(activity.imageViewToolBar);
        }
        // An empty name falls back to the fixed title "Chat Detail".
        if (!TextUtils.isEmpty(activity.groupDetails.name)) {
            activity.toolbar.setTitle(activity.groupDetails.name);
        } else {
            activity.toolbar.setTitle("Chat Detail");
        }
    }

    /**
     * Ignores events that are not ChatStateMessage and events whose label equals the user's own
     * JID. A composing state from a@x shows the typing text, formatted with message.value, in
     * place of the sub-header; any other state shows the sub-header again.
     */
    public static void onChatStateEvent(GroupChatDetailActivity activity, ChatStateProvider event) {
        if (event instanceof ChatStateMessage) {
            ChatStateMessage message = (ChatStateMessage) event;
            if (!activity.fromJid.equals(message.label)) {
                if (message.chatState.equals(ChatState.composing)) {
                    activity.typingText.setText(activity.getString(2131886771, message.value));
                    activity.subHeader.setVisibility(View.GONE);
                    activity.typingText.setVisibility(View.VISIBLE);
                } else {
                    activity.typingText.setVisibility(View.GONE);
                    activity.subHeader.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void logMembers(List members) {
        Logger2.info(members.toString());
    }

    /**
     * Lets the checked exception from sendInvites leave the method without being wrapped or
     * declared.
     */
    public static List sendInvitesUnchecked(String fromJid, List userCache, List members) {
        try {
            return sendInvites(fromJid, userCache, members);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and T is inferred as RuntimeException at the call site, so the
        // compiler requires no throws clause; the return type only lets callers write throw, and
        // it is never reached.
        throw (T) thrown;
    }

    /** The group messages' store and sender the chat fragment's media sends go through. */
    public final common.MessageRepository repository = common.MessageRepository.getInstance();

    // The names the helper classes (consumers, mappers, click listeners) call.

    public void setOnEvent(io.reactivex.disposables.Disposable disposable) {
        // Every subscription in this class is registered through BaseActivity.addDisposable.
        addDisposable(disposable);
    }

    /**
     * The static aliases below only forward to the methods above; refreshFragment and
     * reloadFragment both run the full setUpChat again.
     */
    public static void updateTypingState(GroupChatDetailActivity activity, ChatStateProvider event) {
        onChatStateEvent(activity, event);
    }

    public static void applyGroupInfo(GroupChatDetailActivity activity, ConversationRecord group) {
        showGroup(activity, group);
    }

    public static List addMembers(String fromJid, List userCache, List members) {
        return sendInvitesUnchecked(fromJid, userCache, members);
    }

    public static void logList(List members) {
        logMembers(members);
    }

    public static void openGroupProfile(GroupChatDetailActivity activity) {
        activity.onViewClicked();
    }

    public static String getChatJid(GroupChatDetailActivity activity) {
        return activity.toJid;
    }

    public static void refreshFragment(GroupChatDetailActivity activity) {
        activity.setUpChat();
    }

    public static void reloadFragment(GroupChatDetailActivity activity) {
        activity.setUpChat();
    }
}

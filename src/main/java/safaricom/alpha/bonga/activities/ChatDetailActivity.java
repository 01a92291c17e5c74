/*
 * Runs a one-to-one chat screen. It reads the partner JID from the launch intent, builds the own
 * JID from the signed-in user, looks the partner up in the local database and, once the partner is
 * found, installs the chat fragment and the toolbar avatar. Presence broadcasts, a Smack presence
 * and last-activity query and a chat-state stream drive the toolbar sub-header between online,
 * last-seen and typing. In selection mode the toolbar actions copy, quote or delete the messages
 * selected in whichever chat fragment is attached, one-to-one or group, each found by its tag.
 * Sending money opens a PIN dialog whose result is chained through RxJava mappers and observed on
 * the main thread.
 */
package safaricom.alpha.bonga.activities;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsTracker;
import app.core.AppExecutors;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AttachmentInfo;
import app.core.BaseActivity;
import app.core.BongaApplication;
import app.core.CachedRequestOptions;
import app.core.ChatActionMapper;
import app.core.ChatClickListener;
import app.core.ChatDetailConsumer;
import app.core.ChatDetailRefreshAction;
import app.core.ChatPresenceHandler;
import app.core.ChatStateListener;
import app.core.ChatStateProvider;
import app.core.MessageRecord;
import app.core.ContactUtils;
import app.core.DeleteMessageAction;
import app.core.ErrorLogger;
import app.core.FragmentCallbacks;
import app.core.GlideRequestBuilder;
import app.core.ImageLoadOptions;
import app.core.JidHelper;
import app.core.JidParser;
import app.core.LastActivityHandler;
import app.core.Listener;
import app.core.Logger;
import app.core.MediaBaseFragment;
import app.core.MediaStorageHelper;
import app.core.MessageDetails;
import app.core.MessageDetailsFactory;
import app.core.MessageSender;
import app.core.MessageType;
import app.core.MpesaRequestType;
import app.core.PartnerNotFoundAction;
import app.core.PaymentRequest;
import io.reactivex.ObservableSource;
import app.core.QuoteClickListener;
import app.core.ResultAction;
import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Maybe;
import app.core.RxSchedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.core.SendMoneyTracker;
import app.core.StackBlur;
import app.core.StateSubject;
import app.core.StatusBarUtils;
import com.bumptech.glide.signature.ObjectKey;
import app.core.ToolbarClickListener;
import app.core.ChatRequestAttachMapper;
import app.core.TransactionType;
import app.core.UserManager;
import app.core.Validation;
import app.core.XmppConnectionManager;
import app.core.ServerConfig;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;
import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;
import safaricom.alpha.bonga.fragments.PinAuthFragment;
import safaricom.alpha.bonga.fragments.chat_actions.TextChatFragment;
import safaricom.alpha.bonga.models.Notifications;
import safaricom.alpha.bonga.models.TransactionRequest;
import safaricom.alpha.bonga.models.TransactionResponse;
import app.core.LogErrorConsumer;

/**
 * Screen that hosts the chat fragments. Its static helpers take the activity as an explicit
 * argument so that listener and consumer objects can call back into it.
 */
public class ChatDetailActivity extends BaseActivity
    implements FragmentCallbacks.Callback, Listener
{
    /**
     * Made transparent in onCreate and reinstalled as the support action bar each time
     * setupToolbarAndActions runs.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    
    /**
     * Shows "online" or "last seen recently". updateTypingState hides it while the partner is
     * composing.
     */
    @BindView(R.id.subHeader)
    TextView subHeader;
    
    @BindView(R.id.typingText)
    TextView typingText;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * Own JID: the lower-cased user id followed by ServerConfig.getApiToken(). If it is empty,
     * setupToolbarAndActions finishes the activity.
     */
    private String fromJid;
    
    /**
     * Set only by showChatPartner once the database lookup succeeds. It stays null if the partner
     * is not found.
     */
    private MessageRecord chatPartner;
    
    /**
     * Listens for presence broadcasts. It is registered in onCreate and unregistered in onDestroy,
     * so the two calls must stay paired.
     */
    private BroadcastReceiver receiver;
    
    /**
     * Counter shown in the edit toolbar. It is reset to "1" after a copy or a delete clears the
     * selection.
     */
    @BindView(R.id.txtNumSelected)
    public TextView txtNumSelected;
    /**
     * Normal toolbar content. It is swapped with toolbarContentEditMessages when messages are
     * selected.
     */
    @BindView(R.id.toolbarContentDefault)
    public View toolbarContentDefault;
    @BindView(R.id.toolbarContentEditMessages)
    public View toolbarContentEditMessages;
    @BindView(R.id.actionCopy)
    public View actionCopy;
    @BindView(R.id.actionQuote)
    public View actionQuote;
    @BindView(R.id.actionDelete)
    View actionDelete;
    
    /**
     * Last media fragment reported through onEvent. While it is playing, onBackPressed ignores the
     * back key.
     */
    private MediaBaseFragment callback;
    
    private BongaDatabase database;
    private AppExecutors repository;
    /**
     * Partner JID taken from the "JabberId" extra. It is reread in setupToolbarAndActions and in
     * onResume, so a new intent set by onNewIntent replaces it.
     */
    String jabberId;
    
    /**
     * Shared message sender built from the application database and executors.
     * postTransactionMessage uses it to post the status text.
     */
    public MessageSender chatManager;
    public boolean initialized = false;
    
    /**
     * Builds the launch intent. The "JabberId" extra is the only input this activity needs to open
     * a chat.
     */
    public static Intent createIntent(Context context, String jabberId)
    {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("JabberId", jabberId);
        return intent;
    }
    
    /**
     * Runs when the activity object is created, before onCreate. It creates the application-wide
     * database lazily if no earlier component has set it, so the DAO lookups later in the
     * lifecycle have a database.
     */
    public ChatDetailActivity()
    {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null)
        {
            app.database = BongaDatabase.getInstance(app);
        }
        
        this.database = app.database;
        this.repository = AppExecutors.getInstance();
        this.chatManager = MessageSender.getInstance(database, repository);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // annotated views in it. setupToolbarAndActions then needs those bound views.
        setContentView(R.layout.activity_chat_detail);
        
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setTranslucentNavigation(this);
        }
        
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        
        setupToolbarAndActions();
        
        // Reacts only to broadcasts whose "b_from" extra equals the current partner JID with its
        // domain added. Broadcasts about other contacts are ignored.
        receiver = new BroadcastReceiver()
        {
            
            @Override
            public void onReceive(android.content.Context context, Intent intent)
            {
                String action = intent.getAction();
                String from = intent.getStringExtra("b_from");
                if (JidHelper.withDomain(jabberId).equals(from))
                {
                    Logger.debug("onReceive presence change " + from + " " + action);
                    if ("safaricom.alpha.bonga.presence_online".equals(action))
                    {
                        updateSubHeader(true);
                    }
                    else if ("safaricom.alpha.bonga.presence_away".equals(action) ||
                             "safaricom.alpha.bonga.presence_offline".equals(action))
                    {
                        // For away or offline, updateSubHeader hides the sub-header and sets "last
                        // seen recently", and the next step then clears that text to empty.
                        updateSubHeader(false);
                        try
                        {
                            subHeader.setText("");
                        }
                        catch (Exception e) {}
                    }
                }
            }
        };
        
        // Subscribes to exactly the three presence actions that the receiver compares against.
        IntentFilter filter = new IntentFilter();
        filter.addAction("safaricom.alpha.bonga.presence_online");
        filter.addAction("safaricom.alpha.bonga.presence_away");
        filter.addAction("safaricom.alpha.bonga.presence_offline");
        registerReceiver(receiver, filter);
        
        AnalyticsTracker.trackScreen(this, "Chat Screen");
    }
    
    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        Logger.debug("onNewIntent");
        
        // setIntent must come first, so that getIntent in setupToolbarAndActions and in onResume
        // reads the new JID and a reused activity switches to the new chat.
        setIntent(intent);
        setupToolbarAndActions();
    }
    
    @Override
    public void onBackPressed()
    {
        // Back presses are swallowed while media is playing in the reported fragment.
        if ((this.callback != null) && (this.callback.isPlaying()))
        {
            return;
        }
        
        // The first entry of the running-task list is compared with this activity below to decide
        // whether closing the chat would leave the task empty.
        ActivityManager manager = (ActivityManager)getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(10);
        
        // One entry or none means at most the chat fragment is left, so the activity is closed;
        // with more entries the back stack is popped instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            // Go back to the home screen when this chat is the only activity of the task
            if ((list.get(0).numActivities == 1) &&
                (list.get(0).topActivity.getClassName()
                    .equals(getClass().getName())))
            {
                // Clearing the task leaves only the home screen, so back from a chat opened on its
                // own, for example from a notification, lands there instead of closing the app.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            
            finish();
        }
    }
    
    /**
     * true gives a visible "online" sub-header. false hides it and sets the fallback text.
     */
    private void updateSubHeader(boolean online)
    {
        if (online)
        {
            subHeader.setVisibility(View.VISIBLE);
            subHeader.setText("online");
        }
        else
        {
            subHeader.setVisibility(View.GONE);
            subHeader.setText("last seen recently");
        }
    }
    
    /**
     * Issues two independent queries for the partner. The presence result is mapped by
     * ChatPresenceHandler on the IO scheduler and delivered to a StackBlur consumer on the main
     * thread. The last-activity result goes to LastActivityHandler. Errors in either query are
     * only logged.
     */
    private void subscribeToPresence()
    {
        Single<Presence> presenceObservable = ContactUtils.getPresence(jabberId);
        addDisposable(presenceObservable.map(new ChatPresenceHandler(this))
            .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new StackBlur(this),
                LogErrorConsumer.INSTANCE));
        
        Single<LastActivity> lastActivityObservable = ContactUtils.getLastActivity(jabberId);
        addDisposable(lastActivityObservable
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LastActivityHandler.INSTANCE,
                LogErrorConsumer.INSTANCE));
    }
    
    /**
     * Adds the parsed partner JID to the connection manager's storage and returns the presence
     * unchanged. It is declared to throw, so setPresenceResult wraps it for use in stream
     * callbacks.
     */
    private Presence sendPresence(Presence presence)
        throws Exception
    {
        XmppConnectionManager.getInstance().storage.add(JidParser.parse(jabberId));
        return presence;
    }
    
    /**
     * Wires the selection actions, reads the partner JID and builds the own JID. When both are
     * present, it starts the partner lookup and the presence queries. It is called from both
     * onCreate and onNewIntent.
     */
    private void setupToolbarAndActions()
    {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setTitle("");
        
        this.actionCopy.setOnClickListener(v -> copySelectedMessages(this));
        
        this.actionQuote.setOnClickListener(new QuoteClickListener(this));
        
        this.actionDelete.setOnClickListener(new ChatClickListener(this));
        
        Intent intent = getIntent();
        if (intent != null)
        {
            this.jabberId = intent.getStringExtra("JabberId");
        }
        
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        if (currentUser != null)
        {
            // For example, a uId of "ABC" becomes "abc" followed by the configured suffix, the
            // same suffix that showChatPartner appends to the partner's senderId.
            this.fromJid = (currentUser.uId.toLowerCase() + ServerConfig.getApiToken());
        }
        
        Logger.info("Chat " + this.fromJid + " to " + this.jabberId);
        
        // Without either JID no chat can be shown, so the activity closes. finish does not stop
        // onResume from running once.
        if ((TextUtils.isEmpty(this.jabberId)) || (TextUtils.isEmpty(this.fromJid)))
        {
            Logger.error("Error - activity is missing to-JID and/or from-JID");
            finish();
        }
        else
        {
            // Keep only the local part of the JID (before '@')
            String senderId = this.jabberId;if (senderId != null)
            {
                int index = senderId.indexOf('@');
                if (index >= 0)
                {
                    senderId = senderId.substring(0, index);
                }
            }
            
            // The lookup yields zero or one record. An empty result fires PartnerNotFoundAction,
            // and a found record goes to showChatPartner on the main thread, where the fragment is
            // created.
            Maybe<MessageRecord> contact = this.database.getMessageDao().findByUsername(senderId);
            addDisposable(
                contact.subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new PartnerNotFoundAction(senderId))
                    .doOnSuccess(partner -> showChatPartner(this, partner))
                    .subscribe(Functions.emptyConsumer(), 
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            
            subscribeToPresence();
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // The JID is read again here because onNewIntent may have replaced the intent since
        // onCreate.
        BongaApplication.releaseSession();
        
        Intent intent = getIntent();
        if (intent != null)
        {
            this.jabberId = intent.getStringExtra("JabberId");
        }
        
        // Marks this JID as the open chat, drops its queued notification entries and cancels its
        // status-bar notification, whose id is the hash of the JID string. The JabberId extra must
        // be present here, because hashCode is called on it.
        BongaApplication.setCurrentChat(this.jabberId);
        Notifications.getInstance().removeChatsFrom(this.jabberId);
        int notificationId = this.jabberId.hashCode();
        ((NotificationManager)getSystemService("notification")).cancel(notificationId);
        ((NotificationManager)getSystemService("notification")).cancel(5323);
        
        // Streams chat states for the partner JID with its domain added. ChatDetailConsumer
        // receives each state on the main thread.
        StateSubject<ChatStateProvider> observable = ChatStateListener.getInstance().chatStates.forJid(JidHelper.withDomain(this.jabberId));
        addDisposable(
            observable.subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatDetailConsumer(this),
                    Functions.ON_ERROR_MISSING, 
                    Functions.EMPTY_ACTION, 
                    Functions.emptyConsumer()));
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        
        BongaApplication.clearCache();
        // Clears the open-chat marker, so the chat counts as not in view while the screen is
        // paused.
        BongaApplication.setCurrentChat(null);
        isFinishing();
    }
    
    /**
     * Starts a send-money flow. It fills in the request text and the receiver, shows the PIN
     * dialog and, once the dialog emits a result, flatMaps it through ChatActionMapper. The
     * response is mapped through ChatRequestAttachMapper and tracked before ResultAction handles
     * it on the main thread.
     */
    public final void confirmTransaction(TransactionRequest transactionRequest)
    {
        // With an amount of "500" the text becomes "KSh. 500 to be sent".
        transactionRequest.setTransactionMessage("KSh. " + transactionRequest.getTransactionAmount() + " to be sent");
        transactionRequest.setReceiverJid(this.jabberId);
        // The amount must parse as a double. A non-numeric string throws here, before the PIN
        // dialog is shown.
        new TransactionMetadata().setAmount(Double.parseDouble(transactionRequest.getTransactionAmount()));
        
        PinAuthFragment pinAuthFragment = PinAuthFragment.newInstance(transactionRequest);
        pinAuthFragment.show(getSupportFragmentManager(), "PIN_DIALOG");
        Single source = Single.wrap(pinAuthFragment.resultSubject);
        
        ChatActionMapper mapper = new ChatActionMapper(this, transactionRequest);
        Single transactionResult = source.flatMap(mapper);
        ChatRequestAttachMapper responseMapper = new ChatRequestAttachMapper(
            transactionRequest);
        addDisposable(
            transactionResult.map(responseMapper).subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(SendMoneyTracker.INSTANCE)
                .subscribe(ResultAction.INSTANCE, 
                    LogErrorConsumer.INSTANCE));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        switch (item.getItemId())
        {
        // Up navigation goes through onBackPressed, so it follows the same media-playing,
        // back-stack and task rules as the back key.
        case android.R.id.home: 
            onBackPressed();
            handled = true;
            break;
        default: 
            handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
    
    /**
     * Media fragments report themselves here. Only the most recent one is kept, and a later call
     * replaces it.
     */
    @Override
    public final void onEvent(MediaBaseFragment playerEvent)
    {
        this.callback = playerEvent;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 1230 and 1231 are forwarded, and only to the one-to-one chat fragment
        // found by tag. Other codes and a missing fragment are ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
            switch (requestCode)
            {
            case 1230: 
            case 1231: 
                if (fragment != null)
                {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
    }
    
    /**
     * Online means available and not away. A null presence counts as offline, as does an available
     * presence in away mode, and both give the "last seen recently" state.
     */
    public static void updateOnlineStatus(ChatDetailActivity activity, Presence presence)
    {
        boolean isOnline = presence != null ? presence.isAvailable() && !presence.isAway() : false;
        activity.updateSubHeader(isOnline);
    }
    
    /**
     * Logs the last-activity message and its seconds value.
     */
    public static void logLastActivity(LastActivity last)
    {
        Logger.debug("Last Activity message: %s, seconds: %d ", last.message, Long.valueOf(last.lastActivity));
    }
    
    /**
     * Copies the selected messages to the clipboard and leaves selection mode. It also asks a
     * group chat fragment to do the same, so both run if both are attached.
     */
    public static void copySelectedMessages(ChatDetailActivity activity)
    {
        ChatDetailFragment fragment = (ChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(ChatDetailFragment.TAG);
        if (fragment != null)
        {
            List<MessageDetails> selectedList = new ArrayList(fragment.chatAdapter.selected.values());
            
            String copy;
            // Exactly one selected message that contains a URL copies only the first URL that
            // extractUrls returns. Otherwise all selected messages are joined into one text. For
            // example, one message with a link copies just that link, while two messages copy
            // their joined bodies.
            if (selectedList.size() == 1)
            {
                List<String> urls = Validation.AmountFormatter.extractUrls(((MessageDetails)selectedList.get(0)).body);
                boolean containsUrl = !urls.isEmpty();
                if (containsUrl)
                {
                    copy = urls.get(0);
                }
                else
                {
                    copy = MediaStorageHelper.joinMessages(selectedList);
                }
            }
            else
            {
                copy = MediaStorageHelper.joinMessages(selectedList);
            }
            
            ClipboardManager cm = (ClipboardManager)fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied messages", copy);
            assert (cm != null);
            cm.setPrimaryClip(clip);
            
            // The selection is cleared only after the copy, then the adapter redraws and the
            // toolbar returns to its default content.
            fragment.chatAdapter.selected.clear();
            fragment.chatAdapter.notifyDataSetChanged();
            ChatDetailActivity tryActivity = (ChatDetailActivity)fragment.getActivity();
            if (tryActivity != null)
            {
                tryActivity.txtNumSelected.setText("1");
                tryActivity.toolbarContentDefault.setVisibility(View.VISIBLE);
                tryActivity.toolbarContentEditMessages.setVisibility(View.GONE);
                Toast.makeText(tryActivity, "Copied", Toast.LENGTH_SHORT).show();
            }
        }
        
        GroupChatDetailFragment groupFragment = (GroupChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(GroupChatDetailFragment.TAG);
        if (groupFragment != null)
        {
            groupFragment.copySelectedMessages();
        }
    }
    
    /**
     * Despite the name, this quotes a message: the one-to-one fragment quotes the selected message
     * only when exactly one is selected, and zero or several do nothing. The group fragment
     * handles its own reply.
     */
    public static void resendSelectedMessages(ChatDetailActivity activity)
    {
        ChatDetailFragment fragment = (ChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(ChatDetailFragment.TAG);
        if (fragment != null)
        {
            List<MessageDetails> selectedList = new ArrayList(
                fragment.chatAdapter.selected.values());
            if (selectedList.size() == 1)
            {
                MessageDetails item = (MessageDetails)selectedList.get(0);
                try
                {
                    fragment.quoteMessage(item);
                }
                catch (Exception e)
                {
                    // A failure while quoting is reported to Crashlytics and not rethrown, so the
                    // click handler keeps running.
                    Crashlytics.logException(e);
                }
            }
            
        }
        
        GroupChatDetailFragment groupFragment = (GroupChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(GroupChatDetailFragment.TAG);
        if (groupFragment != null)
        {
            groupFragment.replyToSelected();
        }
    }
    
    /**
     * Deletes every selected message in the one-to-one chat, then clears the selection at once,
     * while the deletes are still running. A group fragment deletes its own selection.
     */
    public static void deleteSelectedMessages(ChatDetailActivity activity)
    {
        ChatDetailFragment fragment = (ChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(ChatDetailFragment.TAG);
        if (fragment != null)
        {
            // The selection values are copied into a new list first, so clearing the adapter's map
            // below does not change what is deleted.
            List<MessageDetails> selectedList = new ArrayList(
                fragment.chatAdapter.selected.values());
            for (MessageDetails messageDetails : selectedList)
            {
                MessageSender messageSender = fragment.viewModel.messageSender;
                // Each deletion runs on the sender's disk IO executor, and ChatDetailRefreshAction
                // follows on the main thread after each one.
                Completable.fromAction(new DeleteMessageAction(messageSender, messageDetails))
                    .subscribeOn(RxSchedulers.from(messageSender.executors.diskIO))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChatDetailRefreshAction.INSTANCE);
            }
            
            fragment.chatAdapter.selected.clear();
            fragment.chatAdapter.notifyDataSetChanged();
            ChatDetailActivity tryActivity = (ChatDetailActivity)fragment.getActivity();
            if (tryActivity != null)
            {
                tryActivity.txtNumSelected.setText("1");
                tryActivity.toolbarContentDefault.setVisibility(View.VISIBLE);
                tryActivity.toolbarContentEditMessages.setVisibility(View.GONE);
            }
        }
        
        GroupChatDetailFragment groupFragment = (GroupChatDetailFragment)activity.getSupportFragmentManager()
            .findFragmentByTag(GroupChatDetailFragment.TAG);
        if (groupFragment != null)
        {
            groupFragment.deleteSelectedMessages();
        }
    }
    
    public static void logPartnerNotFound(String id)
    {
        Logger.error("Error - chat partner not found: %s", id);
    }
    
    /**
     * Stores the found partner, builds the chat fragment for it and fills the toolbar title and
     * avatar.
     */
    public static void showChatPartner(ChatDetailActivity activity, MessageRecord contact)
    {
        activity.chatPartner = contact;
        // The name shown is displayName, unless it is empty and fallbackName is not. For example,
        // displayName "" with fallbackName "Ann" gives "Ann".
        Logger.debug("chat partner name: %s", (TextUtils.isEmpty(contact.displayName))
            && (!TextUtils.isEmpty(contact.fallbackName)) ? contact.fallbackName : contact.displayName);
        
        if (activity.chatPartner != null)
        {
            ChatDetailFragment chatDetailFragment;
            // With the "SharedTransaction" flag set, the fragment also receives the serialized
            // "TRANSACTION" extra. Otherwise it gets the plain chat arguments. Both forms build
            // the partner JID by appending the same suffix used for fromJid.
            if ((activity.getIntent() != null) &&
                (activity.getIntent().getBooleanExtra("SharedTransaction", false)))
            {
                chatDetailFragment = ChatDetailFragment.newSharedTransactionInstance(
                    activity.fromJid,
                    new StringBuilder().append(activity.chatPartner.senderId).append(ServerConfig.getApiToken()).toString(),
                    activity.chatPartner.avatarUrl,
                    TextUtils.isEmpty(activity.chatPartner.displayName) && !TextUtils.isEmpty(activity.chatPartner.fallbackName) ? activity.chatPartner.fallbackName : activity.chatPartner.displayName,
                    activity.chatPartner.senderName,
                    activity.chatPartner.isRead,
                    (TransactionResponse)activity.getIntent().getSerializableExtra("TRANSACTION"));
            }
            else
            {
                chatDetailFragment = ChatDetailFragment.newInstance(
                    activity.fromJid,
                    new StringBuilder().append(activity.chatPartner.senderId).append(ServerConfig.getApiToken()).toString(),
                    activity.chatPartner.avatarUrl,
                    TextUtils.isEmpty(activity.chatPartner.displayName) && !TextUtils.isEmpty(activity.chatPartner.fallbackName) ? activity.chatPartner.fallbackName : activity.chatPartner.displayName,
                    activity.chatPartner.senderName,
                    activity.chatPartner.isRead);
            }
            // Adding the fragment under ChatDetailFragment.TAG is what lets copy, delete,
            // permission results and postTransactionMessage find it later.
            activity.replaceFragment(chatDetailFragment, ChatDetailFragment.TAG, true);
            
            activity.toolbar.setOnClickListener(new ToolbarClickListener(activity));
        }
        
        activity.toolbarTitle.setText(contact.getDisplayName());
        
        ImageView toolbarAvatar = (ImageView)activity.findViewById(R.id.toolbarAvatar);
        toolbarAvatar.setOnClickListener(new ToolbarClickListener.AvatarClickListener(activity));
        // The avatar URL is read from senderName. With an empty value no load starts, and the view
        // keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(contact.senderName))
        {
            // The signature is keyed on avatarVersion, so a new version number makes Glide skip
            // cached images of the old avatar.
            GlideRequestBuilder<Drawable> builder = BongaGlide.with(activity)
                .load(contact.senderName).
                signature(new ObjectKey(String.valueOf(contact.avatarVersion)));
            // The centre-crop, no-animation options are created once and reused for later loads
            // through the static instance.
            com.bumptech.glide.request.RequestOptions options = ImageLoadOptions.instance == null ? (ImageLoadOptions.instance = (app.core.RequestOptions) new ImageLoadOptions().centerCrop().dontAnimate()) : ImageLoadOptions.instance;
            builder.applyOptionsBase(options)
                .setRequestOptions(CachedRequestOptions.DEFAULT_OPTIONS)
                .setPlaceholderResId(R.drawable.about).setErrorResId(R.drawable.about).into(toolbarAvatar);
        }
    }
    
    /**
     * Only the composing state shows the typing text. Every other chat state, such as paused,
     * shows the sub-header again.
     */
    public static void updateTypingState(ChatDetailActivity activity, ChatStateProvider stateProvider)
    {
        if (stateProvider.getChatState().equals(ChatState.composing))
        {
            activity.subHeader.setVisibility(View.GONE);
            activity.typingText.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.typingText.setVisibility(View.GONE);
            activity.subHeader.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Switches the chat input back to the text action, posts the transfer text as a status-update
     * message addressed to the local part of the receiver JID, then returns the transaction
     * processing step. The one-to-one chat fragment must be attached, and transactionData must be
     * a TransactionRequest at runtime, because it is cast.
     */
    public static SingleSource postTransactionMessage(ChatDetailActivity activity, TransactionRequest transactionRequest, PaymentRequest transactionData)
    {
        ChatDetailFragment fragment = (ChatDetailFragment)activity.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
        fragment.showChatActionFragment(TextChatFragment.newInstance(fragment.viewModel.inputEnabled));
        
        MessageDetails set = MessageDetailsFactory.create(
            transactionRequest.getReceiverJid(), transactionRequest.getTransactionMessage(),
            TransactionType.STATUS_UPDATE, null, MessageType.TEXT, 
            null, null, null, null, null, null, null, null, null, null, null, 
            transactionRequest.getTrackingID());
        
        String receiverJid = transactionRequest.getReceiverJid();if (receiverJid == null)
        {
            receiverJid = null;
        }
        else
        {
            // For example, "bob@host" is posted to "bob". A JID without '@' is used whole.
            int index = receiverJid.indexOf('@');
            if (index >= 0)
            {
                receiverJid = receiverJid.substring(0, index);
            }
        }
        activity.chatManager.postChatMessage(set, receiverJid, transactionRequest.getTransactionMessage());
        
        return ((TransactionRequest)transactionData).processTransaction();
    }
    
    /**
     * Links the request to its response and returns the same response object.
     */
    public static TransactionResponse attachTransaction(TransactionRequest transactionRequest, TransactionResponse result)
    {
        result.setTransaction(transactionRequest);
        
        return result;
    }
    
    /**
     * Records a send-money event with the response amount and a success flag of true.
     */
    public static void logSendMoney(TransactionResponse result)
    {
        AnalyticsTracker.trackTransaction(MpesaRequestType.SEND_MONEY,
            Double.valueOf(result.getAmount()), Boolean.valueOf(true));
    }
    
    /**
     * Both profile helpers open the partner's profile for the current JID in a new task.
     */
    public static void openOthersProfile(ChatDetailActivity activity)
    {
        activity.startActivity(OthersProfileActivity.createIntent(activity, activity.jabberId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    public static void openOthersProfileCopy(ChatDetailActivity activity)
    {
        activity.startActivity(OthersProfileActivity.createIntent(activity, activity.jabberId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    /**
     * Lets sendPresence, which declares a checked exception, be used where checked exceptions
     * cannot be thrown. Any failure is rethrown unchanged.
     */
    public static Presence setPresenceResult(ChatDetailActivity activity, Presence presence)
    {
        try
        {
            return activity.sendPresence(presence);
        }
        catch (Throwable thrown)
        {
            throw rethrowUnchecked(thrown);
        }
    }
    
    public static void placeholder() {}
    
    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
        throws T
    {
        throw (T)thrown;
    }
}

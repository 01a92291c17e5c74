/*
 * Handles an incoming group message: queues its attachment, saves it, fetches details for a sender
 * with no local record, and raises a notification or broadcast. The constructor wires the shared
 * database, executors and message sender, creating the database on the application object if it is
 * not there yet. onMessageReceived builds its RxJava chains from operator classes by hand,
 * subscribing on the io scheduler and observing on the Android main thread. For media messages it
 * runs a delayed contact lookup, maps the result through PhotoFileDecoder and passes it to
 * consumers that are given this handler; otherwise it calls saveContactAvatar directly, which
 * loads the group and runs ChatNotificationConsumer when that chain is subscribed.
 */
package app.core;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class GroupMessageHandler {
    private BongaDatabase database;
    public ChatNotificationPresenter groupCache;
    private MediaDownloader pendingQueue;
    private MessageSender messageStore;
    private AppExecutors preferences;

    public GroupMessageHandler() {
        BongaApplication application = BongaApplication.getInstance();
        // The database is created once and cached on the application, so later handlers reuse the
        // same instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;

        this.preferences = AppExecutors.getInstance();
        this.messageStore = MessageSender.getInstance(this.database, this.preferences);
        this.groupCache = new ChatNotificationPresenter(BongaApplication.getInstance());
        this.pendingQueue = new MediaDownloader();
    }

    public final void onMessageReceived(ExtendedMessageDetails details, String groupId, MessageRecord record) {
        boolean skipSender;
        // The message is skipped only when it is a plain-text chat with empty text; a CHAT/TEXT
        // message "hi" is handled, and so is any message of a non-TEXT type or a non-CHAT
        // transaction.
        if ((details.transactionType != TransactionType.CHAT) || (details.messageType != MessageType.TEXT) || !TextUtils.isEmpty(details.text)) {
            this.pendingQueue.queueAttachment(details);
            Logger2.log("saving group messageId %s %s", details.messageId, groupId);
            this.messageStore.postGroupMessage(details, details.groupId, groupId);
            // True when the message carries a media URL; it selects the delayed contact-lookup
            // branch further down.
            skipSender = TextUtils.isEmpty(details.mediaUrl) ? false : true;
            // A null record means the sender is unknown locally, so its details are fetched from
            // the API.
            if (record == null) {
                String sender;
                // Strips the domain part after '@' from the sender address.
                sender = details.sender == null ? null : details.sender.indexOf('@') >= 0 ? details.sender.substring(0, details.sender.indexOf('@')) : details.sender;
                Logger2.log("handleMessageFromUnknownContact %s", sender);
                Observable userRequest = ApiClient.getInstance().service.fetchUser(sender);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainThread, "scheduler is null");
                ObserveOnObservable observedRequest = new ObserveOnObservable<>(userRequest, mainThread);
                Scheduler io = Schedulers.io();
                ObjectHelper.requireNonNull(io, "scheduler is null");
                // The fetch runs on the io scheduler and its result is delivered on the main
                // thread; the first consumer gets the user and the second gets any error.
                new SubscribeOnObservable<>(observedRequest, io).subscribe(new UserDetailsConsumer(sender), new VCardLoadConsumer(sender));
            }
            String messageId = details.messageId;
            String groupId2 = details.groupId;
            TransactionType transactionType = details.transactionType;
            boolean broadcastEnabled = BongaApplication.getInstance().settings.enableGroupNotifications;
            // Notifications need the setting to be enabled, a non-null groupId argument and a CHAT
            // transaction; groupId2 is the group from the message details.
            if (broadcastEnabled && (groupId != null) && (transactionType == TransactionType.CHAT)) {
                // When that group's chat is the current one, only a broadcast is sent and no
                // notification work follows.
                if (BongaApplication.isCurrentChat(groupId2)) {
                    Intent intent = new Intent("safaricom.alpha.bonga.newmucmessage");
                    BongaApplication.getInstance().sendBroadcast(intent);
                } else if (skipSender) {
                    // The contact lookup is keyed by the message id.
                    Maybe contactQuery = this.database.getContactDao().findById(messageId);
                    // Delays the lookup by one timer tick on the computation scheduler.
                    Flowable delayIndicator = Flowable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
                    ObjectHelper.requireNonNull(delayIndicator, "subscriptionIndicator is null");
                    // Subscription to the query waits until the timer emits, about one second
                    // later.
                    DelayedSubscriptionMaybe delayedQuery = new DelayedSubscriptionMaybe<>(contactQuery, delayIndicator);
                    Scheduler io = Schedulers.io();
                    ObjectHelper.requireNonNull(io, "scheduler is null");
                    SubscribeOnMaybe subscribedQuery = new SubscribeOnMaybe<>(delayedQuery, io);
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainThread, "scheduler is null");
                    ObserveOnMaybe observedQuery = new ObserveOnMaybe<>(subscribedQuery, mainThread);
                    PhotoFileDecoder decoder = PhotoFileDecoder.INSTANCE;
                    ObjectHelper.requireNonNull(decoder, "mapper is null");
                    // A found contact goes to BitmapUpdateConsumer and an error goes to
                    // StringUpdateConsumer; an empty result completes with no action.
                    new MappedMaybe<>(observedQuery, decoder).subscribe(new BitmapUpdateConsumer(this, groupId2, groupId), new StringUpdateConsumer(this, groupId2, groupId), Functions.EMPTY_ACTION);
                } else {
                    // Without media, the notification is raised at once with no avatar.
                    this.saveContactAvatar(groupId2, groupId, null);
                }
            }
        }

    }

    public final void saveContactAvatar(String groupId, String from, Bitmap avatar) {
        BongaApplication application = BongaApplication.getInstance();
        // The group row is looked up on the io scheduler and observed on the main thread.
        Maybe groupQuery = this.database.getGroupDao().findById(groupId);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        SubscribeOnMaybe subscribedQuery = new SubscribeOnMaybe<>(groupQuery, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        ObserveOnMaybe observedQuery = new ObserveOnMaybe<>(subscribedQuery, mainThread);
        ChatNotificationConsumer notificationConsumer = new ChatNotificationConsumer(this, application, groupId, from, avatar);
        Action emptyAction;
        // The only hook is onSubscribe, so ChatNotificationConsumer runs when this chain is
        // subscribed and not when the group row arrives; success is ignored and an error is passed
        // to ON_ERROR_MISSING, which reports it to RxJavaPlugins.
        new PeekMaybe<>(observedQuery, Functions.emptyConsumer(), ObjectHelper.requireNonNull(notificationConsumer, "onSubscribe is null"), Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, emptyAction, Functions.EMPTY_ACTION).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * The requested amount is Long.MAX_VALUE, which RxJava treats as an unbounded demand.
     */
    public enum MaxRequester implements Consumer {

        INSTANCE;

        // Requests an unbounded number of items from the given subscription.
        @Override
        public final void accept(Object sub) throws Exception {
            ((Subscription) sub).request(9223372036854775807L);
        }
    }
}

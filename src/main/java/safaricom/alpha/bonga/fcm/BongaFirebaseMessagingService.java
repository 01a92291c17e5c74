/*
 * Receives Firebase Cloud Messaging pushes and registers the device token for XMPP push.
 * onMessageReceived hands Intercom pushes to the Intercom client. Other pushes are rebuilt into a
 * Smack Message stanza from the data payload: chat stanzas go to the ChatMessageHandler and get a
 * notification, and groupchat stanzas go to the GroupMessageListener. When no stanza can be built,
 * it starts the foreground sync service. onNewToken builds a reactive chain over the
 * XmppConnectionManager that ends in a registration for the new token, and keeps its subscription
 * in a CompositeDisposable that onDestroy clears.
 */
package safaricom.alpha.bonga.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.HashMap;

import app.core.ApiException;
import app.core.BongaApplication;
import app.core.AppLogger;
import io.reactivex.Single;
import app.core.AttachmentInfo;
import app.core.ChatMessageHandler;
import app.core.ChatNotificationPresenter;
import app.core.PushManagerCallable;
import app.core.CrashLogConsumer;
import app.core.DelayedSubscription;
import io.reactivex.disposables.CompositeDisposable;
import app.core.ErrorPeekOperator;
import io.reactivex.Observable;
import app.core.GroupMessageListener;
import app.core.JidParser;
import app.core.MapOperator;
import core.MessageOrigin;
import app.core.NullChecks;
import app.core.OmemoController;
import app.core.XmppConnectionManager;
import app.core.PushRegistrationFunction;
import app.core.ServiceBooleanConsumer;
import app.core.ServiceErrorConsumer;
import app.core.ServiceStateConsumer;
import core.StanzaParser;
import app.core.SuccessPeekOperator;
import app.core.UserManager;
import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.Notifications;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.push_notifications.PushNotificationsManager;
import app.core.LogErrorConsumer;

/**
 * Handles inbound FCM messages.
 */
public class BongaFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Created with the service instance and used only to recognise and handle pushes that Intercom
     * claims.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    private ChatNotificationPresenter mChatNotificationPresenter;
    private ChatMessageHandler mChatMessageHandler;
    private GroupMessageListener mGroupMessageListener;

    /**
     * Holds the token-registration subscriptions made in onNewToken; it is created in onCreate,
     * which Android runs before the message and token callbacks, and cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = BongaApplication.getInstance().getApplicationContext();

        mChatNotificationPresenter = new ChatNotificationPresenter(context);
        // Both handlers below receive this same OmemoController reference, taken from the
        // connection manager's storage field.
        OmemoController omemoController = XmppConnectionManager.getInstance().storage;
        mChatMessageHandler = new ChatMessageHandler(omemoController);
        mGroupMessageListener = new GroupMessageListener(omemoController);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * A message with an empty data map is ignored, and a push that Intercom recognises goes only
     * to Intercom. Otherwise a stanza needs non-empty last-message-body and last-message-sender
     * values, and the body must parse. Any failure leaves pushStanza null, which falls through to
     * starting the foreground sync service.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMessageReceived(RemoteMessage message) {
        AppLogger.logDebug("onMessageReceived: %s", message.getData());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {

            if (intercomPushClient.isIntercomPush(message.getData())) {
                intercomPushClient.handlePush(getApplication(), message.getData());
            } else {
                Message pushStanza;

                String messageBody = message.getData().get("last-message-body");
                String sender = message.getData().get("last-message-sender");
                if (!TextUtils.isEmpty(messageBody) && !TextUtils.isEmpty(sender)) {
                    pushStanza = StanzaParser.parseMessage(messageBody);
                    if (pushStanza != null) {
                        try {
                            // A from address already inside the parsed stanza wins, and the sender
                            // key is parsed only when the stanza has none.
                            if (pushStanza.getFrom() == null) {
                                pushStanza.setFrom(JidParser.parseJid(sender));
                            }
                        } catch (ApiException e) {
                            AppLogger.logWarning("Could not parse sender of FCM message %s", pushStanza.getStanzaId());
                            pushStanza = null;
                        }
                    }

                } else {
                    pushStanza = null;
                }

                if (pushStanza != null) {
                    AppLogger.logInfo("Received message id %s, type %s from FCM", pushStanza.getStanzaId(), pushStanza.getType());
                    // Only chat stanzas get a notification here. Groupchat stanzas go to the group
                    // listener alone, and any other type is logged and dropped without the sync
                    // fallback.
                    if (pushStanza.getType() == Message.Type.chat) {
                        mChatMessageHandler.processChatMessage(pushStanza, MessageOrigin.FROM_GCM);
                        notifyChatMessage(pushStanza);
                    } else if (pushStanza.getType() == Message.Type.groupchat) {
                        mGroupMessageListener.handleGroupMessage(pushStanza, MessageOrigin.FROM_GCM);
                    } else {
                        AppLogger.logWarning("Received unknown message type from FCM %s", pushStanza.getStanzaId());
                    }

                } else {
                    // No message could be read from the payload
                    BongaApplication.startForegroundSyncService();
                }
            }

        }
    }
    /**
     * The chain starts with a Single from PushManagerCallable over the connection manager, wrapped
     * with its connectionReady stream in a DelayedSubscription. It is then mapped by a
     * PushRegistrationFunction holding the new token, peeked by ServiceBooleanConsumer on success
     * and ServiceErrorConsumer on error, and subscribed with ServiceStateConsumer and
     * LogErrorConsumer. Each requireNonNull fails fast with its message if a stage is missing.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        CompositeDisposable disposables = mCompositeDisposable;
        XmppConnectionManager pockets = XmppConnectionManager.getInstance();
        Single connected = Single.fromCallable(new PushManagerCallable(pockets));
        Observable connectionStream = pockets.connectionReady;
        NullChecks.requireNonNull(connectionStream, "other is null");
        DelayedSubscription delayed = new DelayedSubscription<>(connected, connectionStream);
        PushRegistrationFunction registration = new PushRegistrationFunction(newToken);
        NullChecks.requireNonNull(registration, "mapper is null");
        MapOperator registered = new MapOperator<>(delayed, registration);
        ServiceBooleanConsumer onSuccess = ServiceBooleanConsumer.INSTANCE;
        NullChecks.requireNonNull(onSuccess, "onSuccess is null");
        SuccessPeekOperator peeked = new SuccessPeekOperator<>(registered, onSuccess);
        ServiceErrorConsumer onError = ServiceErrorConsumer.INSTANCE;
        NullChecks.requireNonNull(onError, "onError is null");
        disposables.add(new ErrorPeekOperator(peeked, onError)
                .subscribe(ServiceStateConsumer.INSTANCE,
                        LogErrorConsumer.INSTANCE));
    }

    /**
     * A pushed chat message arrives while the app is away: it is notified (as group messages are
     * by GroupMessageHandler), unless its chat is on screen or muted. An encrypted body shows as
     * "New message".
     */
    private void notifyChatMessage(Message message) {
        // The bare JID drops any resource, so local@domain/phone and local@domain/laptop map to
        // the same chat id local@domain.
        String chatId = message.getFrom().asBareJid().toString();
        // No notification is shown while this chat is open on screen; the caller has already
        // processed the message.
        if (BongaApplication.isCurrentChat(chatId)) {
            return;
        }
        // The localpart is the display name, and a JID without one shows the whole bare JID
        // instead.
        String name = message.getFrom().getLocalpartOrNull() != null ? message.getFrom().getLocalpartOrNull().toString() : chatId;
        // An empty body, or one carrying the encrypted extension in that namespace, shows the
        // fixed placeholder instead of its text.
        String text = TextUtils.isEmpty(message.getBody()) || message.hasExtension("encrypted", "eu.siacs.conversations.axolotl")
                ? "New message" : message.getBody();
        ChatNotification notification = new ChatNotification(this, chatId, name, text, null, null, false);
        // The notification is added to the shared Notifications list before the grouped
        // notification is shown.
        Notifications.getInstance().add(notification);
        mChatNotificationPresenter.showGroupedNotification(notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription it holds, including a token registration still
        // pending, and leaves the container usable.
        mCompositeDisposable.clear();
    }

    /**
     * Subscribe to push using the FCM device token.
     *
     * @param token            the device token as given by the FCM service
     * @param pushNotifManager an instance of the current push notification manager
     * @return state of the successful registration
     */
    public static Boolean subscribeToPush(final String token, final PushNotificationsManager pushNotifManager)
            throws Exception {
        final UserManager userManager = UserManager.getInstance();

        final AttachmentInfo currentUser = userManager.currentUser;
        // With no current user this throws before any request is made to the push service.
        if (currentUser == null)
            throw new Exception("User cannot be null");

        String username = currentUser.uId;

        // These publish options go with the enable request: fcm as the service, this token as
        // device_id, and string values for silent, topic and priority. The user's uId is passed as
        // the node.
        HashMap<String, String> data = new HashMap<>();
        data.put("service", "fcm");
        data.put("device_id", token);
        data.put("silent", "true");
        data.put("topic", "push");
        data.put("priority", "high");

        // Enable push notifications for this FCM token on the push service
        return pushNotifManager.enable(JidParser.parseJid("pubsub.localhost"),
                username, data);
    }

    /**
     * Records a register_fcm_token analytics event whose value is 1 on success and 0 otherwise;
     * registerSuccess is unboxed, so it must not be null.
     */
    public static void logTokenRegistration(Boolean registerSuccess) {
        int success = registerSuccess ? 1 : 0;
        Context context = BongaApplication.getInstance().getApplicationContext();

        Bundle bundle = new Bundle();
        bundle.putDouble("value", success);
        FirebaseAnalytics.getInstance(context).logEvent("register_fcm_token", bundle);
    }

    /**
     * Reports the error to Crashlytics and records the same register_fcm_token event with value 0,
     * so errors count as failed registrations in analytics.
     */
    public static void logTokenRegistrationError(Throwable error) {
        Crashlytics.logException(error);
        int success = 0;
        Context context = BongaApplication.getInstance().getApplicationContext();

        Bundle bundle = new Bundle();
        bundle.putDouble("value", success);
        FirebaseAnalytics.getInstance(context).logEvent("register_fcm_token", bundle);
    }

    /**
     * Writes the registration result to the app log; bool must not be null, because toString is
     * called on it.
     */
    public static void logTokenRegistered(Boolean bool) {
        AppLogger.logInfo("OnNewToken registered ->%s", bool.toString());
    }
}

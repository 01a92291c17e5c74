package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.Notifications;

/**
 * The chat notifications' channels (ONE for chats, TWO for the summary and M-PESA, THREE for the
 * compact one), and the intents they carry: open the chat, forget the chat when dismissed, and the
 * inline reply that NotificationReplyReceiver handles.
 */
public final class NotificationChannelHelper extends ContextWrapper {
    public static final String CHANNEL_ONE = "safaricom.alpha.bonga.ONE";
    public static final String CHANNEL_TWO = "safaricom.alpha.bonga.TWO";
    public static final String CHANNEL_THREE = "safaricom.alpha.bonga.THREE";

    /** Fetched once by the presenter and kept here. */
    public NotificationManager notificationManager;

    public NotificationChannelHelper(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ONE, "Messages", NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_TWO, "Message summary", NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_THREE, "M-PESA", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Muted chats and groups get no notification: a group while group notifications are blocked or
     * muted (UserSettings), a chat whose user is muted on their profile ("MutedUsersSharedPrefs",
     * keyed by the JID's local part).
     */
    public boolean isMuted(String chatId, boolean isGroup) {
        if (isGroup) {
            UserSettings settings = BongaApplication.getInstance().settings;
            return !settings.enableGroupNotifications || settings.mutedGroupNotifications;
        }
        String user = chatId == null || chatId.indexOf('@') < 0 ? chatId : chatId.substring(0, chatId.indexOf('@'));
        return user != null && getSharedPreferences("MutedUsersSharedPrefs", 0).getBoolean(user, false);
    }

    /** Opens the chat (or group) the notification is about. */
    public PendingIntent createChatIntent(String chatId, boolean isGroup) {
        Intent intent = new ChatNotification(this, chatId, null, null, null, null, isGroup).getIntent();
        return PendingIntent.getActivity(this, chatId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** A dismissed notification forgets its chat's pending lines. */
    public PendingIntent createDeleteIntent(String name, int notificationId, String chatId, boolean isGroup) {
        Intent intent = new Intent(this, NotificationDismissReceiver.class)
                .putExtra("chat_id", chatId)
                .putExtra("is_group", isGroup)
                .putExtra("notification_id", notificationId);
        return PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The broadcast NotificationReplyReceiver reads: chat id, group flag and the notification to cancel. */
    public PendingIntent createReplyIntent(int notificationId, String chatId, boolean isGroup) {
        Intent intent = new Intent(this, NotificationReplyReceiver.class)
                .putExtra("chat_id", chatId)
                .putExtra("is_group", isGroup)
                .putExtra("notification_id", notificationId);
        return PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The "Reply" action with its text field ("NotificationReply"). */
    public NotificationCompat.Action createReplyAction(int notificationId, String chatId, boolean isGroup) {
        RemoteInput remoteInput = new RemoteInput.Builder("NotificationReply").setLabel("Reply").build();
        return new NotificationCompat.Action.Builder(0, "Reply", createReplyIntent(notificationId, chatId, isGroup))
                .addRemoteInput(remoteInput)
                .build();
    }

    /**
     * Forgets a dismissed chat's pending lines.
     */
    public static final class NotificationDismissReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String chatId = intent.getStringExtra("chat_id");
            if (chatId != null) {
                Notifications.getInstance().removeChatsFrom(chatId);
            }
        }
    }
}

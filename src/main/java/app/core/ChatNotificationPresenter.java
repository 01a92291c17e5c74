/*
 * Posts Android notifications for chat messages, using the per-chat message lists kept in the
 * shared Notifications singleton. The grouped variant either shows one inbox-style notification
 * for a single chat, or one per chat plus an ongoing summary under the fixed id 5323. The titled
 * and compact variants post one custom-layout notification each. Every variant posts through the
 * notifier's NotificationManager, which is looked up and cached the first time it is needed.
 * Per-chat notifications use the chat id's hash code as their id, so a newer post for the same
 * chat replaces the older one.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.Notifications;

public final class ChatNotificationPresenter {
    private Context context;
    /**
     * Provides channel ids, mute checks, reply, delete and chat intents, and a lazily cached
     * NotificationManager.
     */
    private NotificationChannelHelper notifier;
    /**
     * Shared store of pending messages keyed by chat id; its contents decide between the
     * single-chat and multi-chat layouts.
     */
    private Notifications notifications;

    public ChatNotificationPresenter(Context context) {
        this.context = context;
        this.notifications = Notifications.getInstance();
        this.notifier = new NotificationChannelHelper(context);
    }

    /**
     * The single-chat branch expects the only stored chat to be this notification's chat, because
     * it reads that chat's list by notification.getChatId().
     */
    public final void showGroupedNotification(ChatNotification notification) {
        AbstractMap chatMessages = this.notifications.getChatMessages();
        // The total across all chats, used only in the summary line of the multi-chat branch.
        int messagesCount = this.notifications.getMessagesCount();
        Logger2.log("Show notification %s %s", notification.getName(), notification.getText());
        // For a muted chat, its pending entries are removed and nothing is posted, so those
        // messages also leave later summaries.
        if (notifier.isMuted(notification.getChatId(), notification.isGroup())) {
            notifications.removeChatsFrom(notification.getChatId());
            return;
        }
        if (chatMessages.size() == 1) {
            NotificationHelper.InboxStyle inboxStyle = new NotificationHelper.InboxStyle();
            inboxStyle.setBigContentTitle(notification.getName());
            // Every stored line for the chat goes into the inbox style, not only the newest.
            List list = (List) chatMessages.get(notification.getChatId());
            for (ChatNotification chatNotification : (List<ChatNotification>) list) {
                inboxStyle.addLine(chatNotification.getText());
            }
            // A summary appears only when the chat has two or more lines, e.g. "3 messages".
            if (list.size() > 1) {
                inboxStyle.setSummaryText(list.size() + " messages");
            }
            PendingIntent contentIntent = PendingIntent.getActivity(context, 4001, notification.getIntent(), 134217728);
            // Chats whose ids share a hash code would replace each other's notification.
            int notificationId = notification.getChatId().hashCode();
            // Only this branch sets auto-cancel and a delete intent built from the chat's name and
            // id.
            Notification chatNotification = new NotificationHelper.Builder(context, NotificationChannelHelper.CHANNEL_ONE)
                    .setContentTitle(notification.getName())
                    .setContentText(notification.getText())
                    .setSmallIcon(2131231376)
                    .setLargeIcon(notification.getIcon())
                    .setColor(-6615947)
                    .setAutoCancel(true)
                    .setStyle(inboxStyle)
                    .setContentIntent(contentIntent)
                    .addAction(notifier.createReplyAction(notificationId, notification.getChatId(), notification.isGroup()))
                    .setShowWhen(true)
                    .setDeleteIntent(notifier.createDeleteIntent(notification.getName(), notificationId, notification.getChatId(), notification.isGroup()))
                    .setGroup("safaricom.alpha.bonga.xmpp.MESSAGES")
                    .build();
            NotificationChannelHelper helper = notifier;
            // The manager is fetched once and reused by later posts in every method.
            if (helper.notificationManager == null) {
                helper.notificationManager = (NotificationManager) helper.getSystemService("notification");
            }
            helper.notificationManager.notify(notificationId, chatNotification);
            ((NotificationManager) context.getSystemService("notification")).cancel(5323);
        } else {
            // Posts one notification per chat, then the summary. The summary text gets one line
            // per chat, separated by newlines.
            StringBuilder summary = new StringBuilder();
            for (String chatId : (Set<String>) chatMessages.keySet()) {
                ArrayList list = (ArrayList) chatMessages.get(chatId);
                int size = list.size();
                NotificationHelper.InboxStyle inboxStyle = new NotificationHelper.InboxStyle();
                // Title, text, icon and group flag all come from the last entry of each list, so
                // every list must hold at least one entry.
                String name = ((ChatNotification) list.get(size - 1)).getName();
                String text = ((ChatNotification) list.get(size - 1)).getText();
                Bitmap icon = ((ChatNotification) list.get(size - 1)).getIcon();
                boolean group = ((ChatNotification) list.get(size - 1)).isGroup();
                inboxStyle.setBigContentTitle(name);
                for (ChatNotification chatNotification : (ArrayList<ChatNotification>) list) {
                    inboxStyle.addLine(chatNotification.getText());
                }
                if (summary.length() > 0) {
                    summary.append("\n");
                }
                // With three entries and a name "Team", the title is "Team(3 messages)", with no
                // space before the parenthesis.
                String title = size > 1 ? name + "(" + size + " messages)" : name;
                // The name is HTML-encoded before fromHtml, so markup inside it is not
                // interpreted. String.valueOf turns a null name into "null". StringBuilder keeps
                // only the characters of the Spanned, so the line reads name, ": ", then the text.
                summary.append(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(name)) + "</b>: ")).append(text);
                int notificationId = chatId.hashCode();
                // In this branch each chat opens through createChatIntent, with no auto-cancel or
                // delete intent.
                Notification chatNotification = new NotificationHelper.Builder(context, NotificationChannelHelper.CHANNEL_ONE)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(2131231376)
                        .setColor(-6615947)
                        .setLargeIcon(icon)
                        .setStyle(inboxStyle)
                        .setContentIntent(notifier.createChatIntent(chatId, group))
                        .addAction(notifier.createReplyAction(notificationId, chatId, group))
                        .setShowWhen(true)
                        .setGroup("safaricom.alpha.bonga.xmpp.MESSAGES")
                        .build();
                NotificationChannelHelper helper = notifier;
                if (helper.notificationManager == null) {
                    helper.notificationManager = (NotificationManager) helper.getSystemService("notification");
                }
                helper.notificationManager.notify(notificationId, chatNotification);
            }
            // The summary opens the intent of the notification that triggered this call, whichever
            // chat that is.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 4001, notification.getIntent(), 134217728);
            // Posted on channel TWO as ongoing under id 5323. setOnlyAlertOnce keeps reposts of
            // the summary from alerting again. The vibration pattern is no delay, then 300 ms.
            Notification summaryNotification = new NotificationHelper.Builder(context, "safaricom.alpha.bonga.TWO")
                    .setContentTitle("Zwuup!")
                    .setSmallIcon(2131231376)
                    .setOngoing(true)
                    .setGroup("safaricom.alpha.bonga.xmpp.MESSAGES")
                    .setContentText(summary.toString())
                    .setStyle(new NotificationHelper.InboxStyle()
                            .setSummaryText(messagesCount + " messages from " + chatMessages.size() + " chats"))
                    .setVibrate(new long[]{0L, 300L})
                    .setContentIntent(contentIntent)
                    .setOnlyAlertOnce(true)
                    .build();
            NotificationChannelHelper helper = notifier;
            if (helper.notificationManager == null) {
                helper.notificationManager = (NotificationManager) helper.getSystemService("notification");
            }
            helper.notificationManager.notify(5323, summaryNotification);
        }
    }

    /**
     * Shows one message in a custom layout with a title line and the current time, without
     * touching the grouped store.
     */
    public final void showTitledNotification(ChatNotification notification) {
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131558816);
        views.setTextViewText(com.hbb20.R.id.text, notification.getText());
        // The title view gets the notification's title after a fixed prefix.
        views.setTextViewText(2131362818, "M-PESA - " + notification.getTitle());
        Date date = new Date();
        // hh is 12-hour, so 2:05 in the afternoon prints "02:05" followed by the am/pm marker.
        views.setTextViewText(2131363159, new SimpleDateFormat("hh:mm a", Locale.UK).format(date));
        // Every content intent here uses request code 4001. Android treats PendingIntents with the
        // same request code and intents differing only in extras as one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 4001, notification.getIntent(), 134217728);
        Notification titledNotification = new NotificationHelper.Builder(context, "safaricom.alpha.bonga.TWO")
                .setContentTitle("Zwuup!")
                .setSmallIcon(2131231376)
                .setOngoing(true)
                .setGroup("safaricom.alpha.bonga.xmpp.MESSAGES")
                .setContent(views)
                .setCustomBigContentView(views)
                .setVibrate(new long[]{0L, 300L})
                .setContentIntent(contentIntent)
                .build();
        NotificationChannelHelper helper = notifier;
        // The chat id's hash is used as the id, so this replaces any chat notification already
        // posted for that chat.
        int notificationId = notification.getChatId().hashCode();
        if (helper.notificationManager == null) {
            helper.notificationManager = (NotificationManager) helper.getSystemService("notification");
        }
        helper.notificationManager.notify(notificationId, titledNotification);
    }

    /**
     * Like the titled variant, but on channel THREE, with a different layout, no title line, and
     * only a collapsed content view.
     */
    public final void showCompactNotification(ChatNotification notification) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 4001, notification.getIntent(), 134217728);
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131558819);
        views.setTextViewText(com.hbb20.R.id.text, notification.getText());
        Date date = new Date();
        // The time uses the same 12-hour format with a UK am/pm marker.
        views.setTextViewText(2131363159, new SimpleDateFormat("hh:mm a", Locale.UK).format(date));
        Notification compactNotification = new NotificationHelper.Builder(context, "safaricom.alpha.bonga.THREE")
                .setContentTitle("Zwuup!")
                .setSmallIcon(2131231376)
                .setOngoing(true)
                .setGroup("safaricom.alpha.bonga.xmpp.MESSAGES")
                .setContent(views)
                .setVibrate(new long[]{0L, 300L})
                .setContentIntent(contentIntent)
                .build();
        NotificationChannelHelper helper = notifier;
        // Shares the per-chat id scheme, so it replaces other notifications for the same chat.
        int notificationId = notification.getChatId().hashCode();
        if (helper.notificationManager == null) {
            helper.notificationManager = (NotificationManager) helper.getSystemService("notification");
        }
        helper.notificationManager.notify(notificationId, compactNotification);
    }
}

/*
 * Turns an emitted group record into a chat notification: the record's name becomes the title,
 * while the text and avatar come from construction. The notification is added to the shared
 * Notifications list and shown grouped through the handler's cache. When the group is the chat
 * currently open, it is also announced by a broadcast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import safaricom.alpha.bonga.models.ChatNotification;
import safaricom.alpha.bonga.models.Notifications;

public final class ChatNotificationConsumer implements Consumer {
    private final Bitmap avatar;
    private final Context context;
    private final String text;
    private final GroupMessageHandler target;

    private final String groupId;

    @Override
    public final void accept(Object obj) {
        GroupMessageHandler handler = this.target;
        Context context2 = this.context;
        String groupId = this.groupId;
        String text = this.text;
        Bitmap bitmap = this.avatar;
        ChatNotification chatNotification = new ChatNotification(context2, groupId, ((ConversationRecord) obj).name, text, null, bitmap, true);
        Notifications.getInstance().add(chatNotification);
        handler.groupCache.showGroupedNotification(chatNotification);
        if (BongaApplication.isCurrentChat(groupId)) {
            // Sent only for the open chat; other groups get the notification alone.
            context2.sendBroadcast(new Intent("safaricom.alpha.bonga.newmucmessage"));
        }
    }

    public ChatNotificationConsumer(GroupMessageHandler handler, Context context2, String groupId, String text, Bitmap bitmap) {
        this.target = handler;
        this.context = context2;
        this.groupId = groupId;
        this.text = text;
        this.avatar = bitmap;
    }
}

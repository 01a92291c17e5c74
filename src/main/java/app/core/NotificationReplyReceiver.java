/*
 * Handles an inline reply typed into a chat notification. It reads the reply text, chat id, group
 * flag and notification id from the intent, then records and sends the reply as a group or
 * one-to-one text message through MessageSender. After a valid reply, that chat's pending
 * notifications are cleared. Whenever remote input is present, the reply's notification and one
 * fixed notification id are cancelled, even if nothing was sent.
 */
package app.core;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.Notifications;

public class NotificationReplyReceiver extends BroadcastReceiver {

    private BongaDatabase database;
    private AppExecutors mpesaManager;

    /**
     * Resolves the shared database once per receiver instance, creating it on the application if
     * needed, and keeps the executors that MessageSender needs.
     */
    public NotificationReplyReceiver() {
        final BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        mpesaManager = AppExecutors.getInstance();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        MessageSender messageSender = MessageSender.getInstance(database, mpesaManager);
        String reply;
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        // Intents without remote-input results do nothing, and no notification is cancelled.
        if (remoteInput != null) {
            final CharSequence text = remoteInput.getCharSequence("NotificationReply");
            boolean isGroup = intent.getBooleanExtra("is_group", false);
            String id = intent.getStringExtra("chat_id");
            // Defaults to 0 when the extra is absent, and id 0 is then cancelled.
            int notificationId = intent.getIntExtra("notification_id", 0);

            Logger2.log("got notification reply: '"+text+"' to "+id+" ("+isGroup+") "+notificationId);

            // Sending needs both a chat id and non-empty text; otherwise only the notifications
            // are cancelled.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(text)) {
                reply = String.valueOf(text);
                if (isGroup) {
                    ExtendedMessageDetails groupDetails =
                            common.MessageFactory.create(
                                    id, reply, TransactionType.CHAT, MessageType.TEXT, null, null, null,
                                    null, null, null, null, null, null, null, null
                            );

                    // The message is posted locally first, then sent on the io scheduler with no
                    // result or error handling here.
                    messageSender.postGroupMessage(groupDetails, id, reply);
                    messageSender.sendGroupMessage(groupDetails)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();

                } else {
                    // The sender is the user, as the chat screen sends (ChatDetailActivity.fromJid).
                    AttachmentInfo me = UserManager.getInstance().currentUser;
                    // The sender is the lowercased user id plus the server token; with no current
                    // user the sender is null.
                    String from = me == null ? null : me.uId.toLowerCase() + ServerConfig.getApiToken();
                    MessageDetails details =
                            MessageFactory.create(
                                    from, reply, TransactionType.CHAT, null, MessageType.TEXT, null,
                                    null, null, null, null, null, null, null,
                                    null, null, null, null
                            );

                    String phone = null;
                    if (id != null) {
                        // The chat id may be a full JID, so only the part before '@' is kept as
                        // the phone. For example, "abc@host" gives "abc", and an id without '@' is
                        // used whole.
                        int i = id.indexOf('@');
                        phone = (i >= 0) ? id.substring(0, i) : id;
                    }

                    messageSender.postChatMessage(details, phone, reply);
                    messageSender.sendMessage(details)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }

                Notifications.getInstance().removeChatsFrom(id);
            }

            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.cancel(notificationId);
            notificationManager.cancel(5323);
        }
    }

}

/*
 * Completes storing a message once its send result arrives as a Boolean. For a sent message, the
 * contact record for chatId is looked up on io and delivered on the main thread, so the stored
 * message can carry that contact's display name. An unsent message is stored at once with no
 * display name.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class MessageSendConsumer implements ValueCallback {
    private final MessageDetails message;

    private final String chatId;

    private final String groupName;

    private final String text;

    private final boolean retry;

    private final String senderName;

    private final MessageStore store;

    @Override
    public final void onValue(Object obj) {
        MessageStore store = this.store;
        String chatId = this.chatId;
        MessageDetails messageDetails = this.message;
        String groupName = this.groupName;
        String text = this.text;
        String senderName = this.senderName;
        boolean retry = this.retry;
        boolean isSent = ((Boolean) obj).booleanValue();
        if(isSent) {
            BongaApplication instance = BongaApplication.getInstance();
            if (instance.database == null) {
                instance.database = BongaDatabase.getInstance(instance);
            }
            Maybe contact = instance.database.getMessageDao().findByJid(chatId);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(contact, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            MaybeObserveOn observeOn = new MaybeObserveOn<>(subscribeOn, mainScheduler);
            // The constructor slots differ in name but not in order: groupName, text and
            // senderName land in DetailsNotifyConsumer's chatId, name and text. storeMessage
            // therefore gets groupName, the display name, the type, text and senderName, matching
            // the else branch.
            DetailsNotifyConsumer notifyConsumer = new DetailsNotifyConsumer(store, messageDetails, groupName, text, senderName, retry);
            Action emptyAction;
            // The notify consumer is the success callback, so it runs only when the lookup yields
            // a record; an empty lookup stores nothing.
            new MaybePeek<>(observeOn, Functions.emptyConsumer(), ObjectHelper.requireNonNull(notifyConsumer, "onSubscribe is null"),
                    Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, emptyAction, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        } else {
            // Runs on the calling thread, with null in the display-name slot.
            store.storeMessage(messageDetails.jid, groupName, null, messageDetails.type, text, senderName, retry);
        }
    }

    public MessageSendConsumer(MessageStore store, String chatId, MessageDetails messageDetails, String groupName, String text, String senderName, boolean retry ) {
        this.store = store;
        this.chatId = chatId;
        this.message = messageDetails;
        this.groupName = groupName;
        this.text = text;
        this.senderName = senderName;
        this.retry = retry;
    }
}

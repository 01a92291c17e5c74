/*
 * Handles incoming one-to-one XMPP chat messages from Smack and stores each new one once.
 * processChatMessage drops messages whose bare sender and recipient are equal, and waits until the
 * OMEMO controller reports a ready state. It then checks the local database for a copy with the
 * same sender chat key and message id: a stored copy is only logged, and a new one is handled.
 * handleNewMessage picks the timestamp and decrypts OMEMO payloads, then calls
 * storeIncomingMessage, which looks up the sender's record and reaches persistMessage to build,
 * save and, for markable messages, acknowledge the message. Both lookups create the application's
 * shared database lazily if it is not set yet.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import java.util.Date;
import java.util.UUID;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.omemo.internal.ClearTextMessage;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.BongaMessageParser;

/**
 * Class for handling incoming chat messages
 */

public final class ChatMessageHandler implements IncomingChatMessageListener {
    /**
     * Used only to format string resources for request-money previews in persistMessage.
     */
    private BongaApplication application = BongaApplication.getInstance();
    /**
     * One saver per handler; persistMessage hands it every built message with its preview text and
     * optional record.
     */
    private MessageSaver messageSaver = new MessageSaver();
    /**
     * Package-private so the static handleNewMessage can decrypt through it and read its state.
     * Its state observable also gates every duplicate check in processChatMessage.
     */
    OmemoController omemoManager;

    public ChatMessageHandler(OmemoController omemoManager) {
        this.omemoManager = omemoManager;
    }

    /**
     * Smack calls this for each incoming chat message. The from and chat arguments are ignored
     * because processChatMessage reads sender and recipient from the stanza itself, and the mode
     * here is always CHAT.
     */
    @Override
    public final void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
        processChatMessage(message, MessageMode.CHAT);
    }

    /**
     * Returns as soon as the reactive chain is wired; the lookup and all storing happen later,
     * once OMEMO is ready. Other callers can pass a different mode, which ends up in
     * MessageDetails.mode.
     */
    public final void processChatMessage(Message message, int mode) {
        Logger2.log("Incoming Chat message " + message.getStanzaId() );
        Logger2.log("message.getBody() :" + message.getBody() );
        Logger2.log("message.getFrom() :" + message.getFrom().toString());

        // Bare JIDs drop the resource, so a message between two devices of the same account
        // compares equal below and is skipped.
        final String from = message.getFrom().asBareJid().toString();
        final String recipient = message.getTo().asBareJid().toString();

        // A null or empty stanza id gets a fresh random UUID. Such a message can therefore never
        // match a stored copy, so it is always handled as new.
        String messageId = message.getStanzaId();
        if(TextUtils.isEmpty(messageId)){
            messageId = UUID.randomUUID().toString();
        }

        if (!from.equals(recipient)) {
            BongaApplication app = BongaApplication.getInstance();
            // The database is created on first use. storeIncomingMessage repeats this check, so
            // either path may run first.
            if (app.database == null) {
                app.database = BongaDatabase.getInstance(app);
            }
            // The lookup uses the sender's chatKey and the message id. persistMessage stores these
            // same two values as senderJid and messageId.
            Maybe storedMessage = app.database.messageDao().findMessage(chatKey(from), messageId);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            // The query is subscribed on the io scheduler, so it runs off the main thread.
            MaybeSubscribeOn subscribedOn = new MaybeSubscribeOn<>(storedMessage, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            // Results are delivered on the main thread, so both the duplicate logging and the
            // new-message handling start there.
            MaybeObserveOn observedOn = new MaybeObserveOn<>(subscribedOn, mainScheduler);
            // an already stored message is only logged
            DuplicateMessageConsumer onStored = new DuplicateMessageConsumer(messageId);
            // MaybePeek's second callback slot is onSuccess, so onStored runs only when the lookup
            // emits a stored row.
            MaybePeek withSuccess = new MaybePeek<>(observedOn, Functions.emptyConsumer(),
                    ObjectHelper.requireNonNull(onStored, "onSubscribe is null"), Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // a message not stored yet gets handled
            NewMessageAction onNotStored = new NewMessageAction(this, message, from, recipient, messageId, mode);
            // The fourth slot is onComplete, which fires when the Maybe completes empty, meaning
            // no stored row. An error reaches neither callback and goes to the subscriber's error
            // handler.
            MaybePeek withComplete = new MaybePeek<>(withSuccess, Functions.emptyConsumer(), Functions.emptyConsumer(),
                    Functions.emptyConsumer(), ObjectHelper.requireNonNull(onNotStored, "onComplete is null"),
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // wait until the omemo state is ready before subscribing
            Observable stateObservable = omemoManager.getStateObservable();
            ReadyStatePredicate readyPredicate = ReadyStatePredicate.INSTANCE;
            ObjectHelper.requireNonNull(readyPredicate, "predicate is null");
            // Only states accepted by the predicate pass. LATEST backpressure keeps just the
            // newest one if the downstream is slow.
            Flowable readySignal = new ObservableFilter<>(stateObservable, readyPredicate).toFlowable(BackpressureStrategy.LATEST);
            ObjectHelper.requireNonNull(readySignal, "subscriptionIndicator is null");
            // The subscription to withComplete, and therefore the database query, is deferred
            // until readySignal emits its first item or completes. If the state never becomes
            // ready, the message is never checked or stored. ON_ERROR_MISSING passes errors to
            // RxJavaPlugins' global handler.
            new MaybeDelaySubscriptionOtherPublisher<>(withComplete, readySignal)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    /**
     * useServerTime is the flag persistMessage checks before sending a receipt; handleNewMessage
     * passes the message's markable flag into it.
     */
    final void storeIncomingMessage(final Message message, final String from, final String recipient, final String messageId, final Date messageDate, final boolean useServerTime, final int mode) {

        String chatJid;
        if (from == null) {
            chatJid = null;
        } else {
            // Takes the local part: "user@host" gives "user", and a string without '@' is kept
            // whole. Unlike chatKey, the result is neither lowercased nor given the token suffix.
            int atIndex = from.indexOf('@');
            chatJid = atIndex >= 0 ? from.substring(0, atIndex) : from;
        }
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        // A found row goes to RecordFoundConsumer, and an empty result goes to
        // RecordMissingAction. Both are built with every argument persistMessage needs.
        Maybe contactRecord = app.database.getMessageDao().findByUsername(chatJid);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        MaybeSubscribeOn subscribedOn = new MaybeSubscribeOn<>(contactRecord, ioScheduler);
        // The message is stored (and its receipt sent) on that io thread, as the send path stores
        // off the main thread: Room refuses database access on the main thread.
        MaybeSubscribeOn observedOn = subscribedOn;
        // Placed in the onSuccess slot of MaybePeek, so it receives the found record.
        RecordFoundConsumer onFound = new RecordFoundConsumer(this, message, from, recipient, messageId, messageDate, useServerTime, mode);
        MaybePeek withSuccess = new MaybePeek<>(observedOn, Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(onFound, "onSubscribe is null"), Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Placed in the onComplete slot, so it runs only when no record exists.
        RecordMissingAction onMissing = new RecordMissingAction(this, message, from, recipient, messageId, messageDate, useServerTime, mode);
        new MaybePeek<>(withSuccess, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(onMissing, "onComplete is null"), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * Builds MessageDetails from the first extension that matches, checked in the order below,
     * then fills the common fields, saves, and optionally sends a receipt. For example, a message
     * with both an image and a quote extension is stored as an image, because image is checked
     * first.
     */
    final void persistMessage(Message message, String from, MessageRecord messageRecord, String recipient, String messageId, Date messageDate, boolean useServerTime, int mode) {
        final MessageDetails messageDetails;
        final String preview;
        // Request-money sets the counterparty to the sender's chatKey. Its preview comes from one
        // of two string resources, chosen by whether a body is present.
        if (message.hasExtension("request-money", "jabber:bonga")) {
            RequestMoneyElement requestMoneyElement = (RequestMoneyElement) message.getExtension("request-money", "jabber:bonga");
            messageDetails = BongaMessageParser.from(requestMoneyElement);
            messageDetails.counterparty = chatKey(from);
            if (message.getBody() != null)
                preview = application.getString(2131886605, messageDetails.counterparty, message.getBody());
            else
                preview = application.getString(2131886603, messageDetails.counterparty);
        } else if (message.hasExtension("image", "jabber:image")) {
            ImageExtension imageExtension = (ImageExtension) message.getExtension("image", "jabber:image");
            messageDetails = BongaMessageParser.from(imageExtension);
            // Image and video use their caption as the preview text. The other typed extensions
            // leave the preview null and rely on the formatter.
            preview = imageExtension.caption;
        } else if (message.hasExtension("gboard", "jabber:gboard")) {
            GboardExtension gboardExtension = (GboardExtension) message.getExtension("gboard", "jabber:gboard");
            messageDetails = BongaMessageParser.from(gboardExtension);
            preview = null;

        } else if (message.hasExtension("video", "jabber:video")) {
            VideoElement videoElement = (VideoElement) message.getExtension("video", "jabber:video");
            messageDetails = BongaMessageParser.from(videoElement);
            preview = videoElement.caption;
        } else if (message.hasExtension("document", "jabber:document")) {
            DocumentExtension documentExtension = (DocumentExtension) message.getExtension("document", "jabber:document");
            messageDetails = BongaMessageParser.from(documentExtension);
            preview = null;
        } else if (message.hasExtension("audio", "jabber:audio")) {
            AudioElement audioElement = (AudioElement) message.getExtension("audio", "jabber:audio");
            messageDetails = BongaMessageParser.from(audioElement);
            preview = null;
        } else if (message.hasExtension("contact", "jabber:contact")) {
            ContactExtension contactExtension = (ContactExtension) message.getExtension("contact", "jabber:contact");
            messageDetails = BongaMessageParser.from(contactExtension);
            preview = null;
        } else if (message.hasExtension("location", "jabber:location")) {
            LocationElement locationElement = (LocationElement) message.getExtension("location", "jabber:location");
            messageDetails = BongaMessageParser.from(locationElement);
            preview = null;
        } else if (message.hasExtension("quote", "jabber:quote")) {
            QuoteElement quoteElement = (QuoteElement) message.getExtension("quote", "jabber:quote");
            messageDetails = BongaMessageParser.from(quoteElement);
            preview = null;
        } else if (message.hasExtension("link", "jabber:link")) {
            LinkElement linkElement = (LinkElement) message.getExtension("link", "jabber:link");
            messageDetails = BongaMessageParser.from(linkElement);
            preview = null;
        }else if (message.hasExtension("shared_transaction", "jabber:shared_transaction")) {
            SharedTransactionElement sharedTransactionElement = (SharedTransactionElement) message.getExtension("shared_transaction", "jabber:shared_transaction");
            messageDetails = BongaMessageParser.from(sharedTransactionElement);
            preview = null;
        }
        else {
            // A message with none of the extensions is plain text: parser defaults, with the body
            // as preview.
            messageDetails = BongaMessageParser.from();
            preview = message.getBody();
        }


        // These assignments run after every branch, so any value a parser gave these fields is
        // replaced.
        messageDetails.messageId = messageId;
        messageDetails.body = message.getBody();
        // Sender and recipient are stored as chat keys, the same form processChatMessage uses for
        // its duplicate lookup.
        messageDetails.senderJid = chatKey(from);
        messageDetails.recipientJid = chatKey(recipient);
        messageDetails.status = MessageStatus.DELIVERED;
        messageDetails.isOutgoing = false;
        // The timestamp is the delay stamp when the message carried one, otherwise the local time
        // handleNewMessage read on arrival.
        messageDetails.timestamp = messageDate;
        messageDetails.mode = mode;

        // ensureLoaded is called before every format. format combines the parser's contentType
        // with the preview, which may be null.
        MessageFormatter.ensureLoaded();
        String latestContentText = MessageFormatter.format(messageDetails.contentType, preview);

        // messageRecord is null when storeIncomingMessage found no record for the sender.
        messageSaver.save(messageDetails, null, latestContentText, messageRecord);

        // A receipt is sent only when the flag is true. Single.fromCallable has no subscribeOn
        // here, so the callable runs synchronously on the thread calling persistMessage. It sends
        // code 1 with the sender and message id; the mapped result is discarded, and failures go
        // to the global error handler.
        if (useServerTime) {
            ChatType p2p = ChatType.p2p;
            int receivedCode = ReceiptCode.RECEIVED;
            Single receipt = Single.fromCallable(new ReceiptSender.SendReceiptCallable(from, p2p, 1, messageId));
            ReceiptResultMapper mapper = ReceiptResultMapper.INSTANCE;
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            new SingleMap<>(receipt, mapper).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        }
    }

    /**
     * Runs when the lookup finds a stored copy; the message is otherwise ignored.
     */
    static void logDuplicateMessage(String messageId) {
        Logger2.log("message " + messageId + " was received previously, ignoring");
    }

    /**
     * Chooses the timestamp and markable flag, decrypts OMEMO payloads when possible, and passes
     * the resulting message to storeIncomingMessage. The original from, recipient and id are
     * always used, whatever the decrypted stanza says.
     */
    static void handleNewMessage(ChatMessageHandler handler, Message message, String from, String recipient, String messageId, int mode) {
        Date stamp;
        // A delay extension carries the original send time of a delayed or offline message.
        // Without one, the local arrival time is used.
        if (message.hasExtension("delay", "urn:xmpp:delay")) {
            stamp = ((DelayInformation) message.getExtension("delay", "urn:xmpp:delay")).getStamp();
        } else {
            stamp = new Date();
        }
        // This flag becomes useServerTime in storeIncomingMessage, so only markable messages get a
        // receipt from persistMessage.
        boolean markable = message.hasExtension("markable", "urn:xmpp:chat-markers:0");
        // Decryption is tried only when a controller exists and the encrypted extension is in this
        // namespace. Everything else is stored exactly as received.
        if (handler.omemoManager != null && message.hasExtension("encrypted", "eu.siacs.conversations.axolotl")) {
            ClearTextMessage clearTextMessage = handler.omemoManager.decryptMessage(from, message);
            String omemoState;
            // The state name is used only for the log line and the tracked events. The literal
            // "null" stands in when there is no state.
            if (handler.omemoManager.state != null) {
                omemoState = handler.omemoManager.state.name();
            } else {
                omemoState = "null";
            }
            Logger2.log("received message is encrypted; omemo state %s", omemoState);
            // Success needs both a result and a non-null body; anything else takes the failure
            // path.
            if (clearTextMessage != null && clearTextMessage.getBody() != null) {
                EventTracker.track("P2P_MESSAGE", "DECRYPT_SUCCESS", omemoState, 1414L);
                // a decrypted body holding markup is a whole message stanza
                if (clearTextMessage.getBody().indexOf('<') >= 0) {
                    Message decryptedMessage = XmlMessageParser.parse(clearTextMessage.getBody());
                    if (decryptedMessage != null) {
                        handler.storeIncomingMessage(decryptedMessage, from, recipient, messageId, stamp, markable, mode);
                    }
                } else {
                    // A fresh Message carries only the decrypted body plus every extension of the
                    // original stanza, so persistMessage's extension checks still see them.
                    Message decryptedMessage = new Message();
                    decryptedMessage.setBody(clearTextMessage.getBody());
                    decryptedMessage.addExtensions(message.getExtensions());
                    handler.storeIncomingMessage(decryptedMessage, from, recipient, messageId, stamp, markable, mode);
                }
            } else {
                // On failure the message is not stored. Instead, a receipt with code 3 for this id
                // is sent to the sender, on the io scheduler and observed on the main thread.
                ChatType p2p = ChatType.p2p;
                int failedCode = ReceiptCode.DECRYPTION_FAILED;
                Single receipt = Single.fromCallable(new ReceiptSender.SendReceiptCallable(from, p2p, 3, messageId));
                ReceiptResultMapper mapper = ReceiptResultMapper.INSTANCE;
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                SingleMap mapped = new SingleMap<>(receipt, mapper);
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                SingleSubscribeOn subscribedOn = new SingleSubscribeOn<>(mapped, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                SingleObserveOn observedOn = new SingleObserveOn<>(subscribedOn, mainScheduler);
                // The error consumer and the success consumer both carry the OMEMO state name for
                // their tracking.
                DecryptFailureConsumer onError = new DecryptFailureConsumer(omemoState);
                ObjectHelper.requireNonNull(onError, "onError is null");
                SingleDoOnError withError = new SingleDoOnError<>(observedOn, onError);
                ResendRequestConsumer onSuccess = new ResendRequestConsumer(omemoState);
                ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
                new SingleDoOnSuccess<>(withError, onSuccess).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            }
        } else {
            handler.storeIncomingMessage(message, from, recipient, messageId, stamp, markable, mode);
        }
    }

    static void reportDecryptFailure(String omemoState, Throwable error) {
        // Records the throwable with Crashlytics, then tracks a DECRYPT_FAILED event tagged with
        // the state.
        Crashlytics.logException(error);
        EventTracker.track("P2P_MESSAGE", "DECRYPT_FAILED", omemoState, 1414L);
    }

    static void reportResendRequest(String omemoState) {
        // Tracks only the event, tagged with the state; no exception is logged.
        EventTracker.track("P2P_MESSAGE", "DECRYPT_REQUEST_RESEND", omemoState, 1414L);
    }

    /**
     * Reorders the arguments into persistMessage's order and passes the found record.
     */
    static void persistWithRecord(ChatMessageHandler handler, Message message, String from, String recipient, String messageId, Date messageDate, boolean useServerTime, int mode, MessageRecord messageRecord) {
        handler.persistMessage(message, from, messageRecord, recipient, messageId, messageDate, useServerTime, mode);
    }

    static void persistWithoutRecord(ChatMessageHandler handler, Message message, String from, String recipient, String messageId, Date messageDate, boolean useServerTime, int mode) {
        // Same as persistWithRecord, but passes a null record so the saver gets none.
        handler.persistMessage(message, from, null, recipient, messageId, messageDate, useServerTime, mode);
    }

    /**
     * The id a stored message keys its chat by, as the chat screen and the send path do: the account id and
     * ServerConfig's suffix (the bare JID itself where that suffix is the domain).
     */
    static String chatKey(String jid) {
        // Keeps the local part, lowercases it and appends ServerConfig.getApiToken(). For example,
        // a local part "Bob" gives "bob" followed by that token. A null jid throws
        // NullPointerException.
        int at = jid.indexOf('@');
        return (at >= 0 ? jid.substring(0, at) : jid).toLowerCase() + ServerConfig.getApiToken();
    }

    static boolean isReady(OmemoController.OmemoState state) {
        // True only for the ready constant; a null state gives false.
        return state == OmemoController.OmemoState.ready;
    }

}

/*
 * Handles incoming group-chat messages from arrival to storage. handleGroupMessage drops
 * self-echoes, room affiliation and configuration notices, and resends meant for another user. It
 * then looks up the stanza id and passes only unseen messages to IncomingGroupMessageAction.
 * processNewGroupMessage picks a timestamp, decrypts encrypted payloads through the
 * OmemoController and calls handleP2pMessage. handleP2pMessage looks up the sender's contact and
 * then calls saveGroupMessage, with or without that contact. saveGroupMessage builds the record,
 * prepares the content, stores the record and can send a chat marker. Each database lookup runs on
 * the io scheduler and delivers its result on the main thread.
 */
package app.core;
import io.reactivex.Maybe;
import common.MessageFactory;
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

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.omemo.internal.ClearTextMessage;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.BongaGroupMessageParser;

public final class GroupMessageListener implements MessageListener {
    private AppExecutors prefs;
    BongaDatabase database;

    /**
     * This can be null. In that case processNewGroupMessage passes encrypted stanzas on
     * undecrypted, the same way it passes plain ones.
     */
    OmemoController handler;
    /**
     * Package-visible so that GroupMessageIdConsumer, GroupMessageAcceptedConsumer and
     * GroupMessageCompletion can call onMessageReceived on it.
     */
    GroupMessageHandler messageStore;
    /**
     * saveGroupMessage uses this to prepare content, and to reach its store for member lookups on
     * group updates.
     */
    private MessageFactory omemo;
    private BongaApplication application;

    public GroupMessageListener(OmemoController omemoHandler) {
        this.application = BongaApplication.getInstance();
        // The database is created on the application the first time it is needed, and later
        // listeners reuse that instance.
        if (this.application.database == null) {
            this.application.database = BongaDatabase.getInstance(application);
        }
        this.database = this.application.database;
        this.prefs = AppExecutors.getInstance();
        this.omemo = MessageFactory.getInstance();
        this.messageStore = new GroupMessageHandler();
        this.handler = omemoHandler;
    }

    @Override
    public void processMessage(Message message) {
        // Live deliveries always use IntConstants.LIVE_MESSAGE as the direction; other callers can
        // pass a different value to handleGroupMessage.
        handleGroupMessage(message, IntConstants.LIVE_MESSAGE);
    }

    public void handleGroupMessage(Message message, int direction) {
        Logger2.debug("Incoming Group Chat message " + message.getStanzaId());
        Logger2.debug("message.getBody() :" + message.getBody());
        Logger2.debug("message.getFrom() :" + message.getFrom());
        Logger2.debug("message.getResource() :" + message.getFrom().getResourceOrEmpty());
        // For a From address such as room@host/alice@host, the group is room@host and the sender
        // is the resource alice@host. The recipient is the bare To address.
        String groupJid = message.getFrom().asBareJid().toString();
        String senderJid = message.getFrom().getResourceOrEmpty().toString();
        String recipientJid = message.getTo().asBareJid().toString();
        String stanzaId = message.getStanzaId();
        // A missing id is replaced by a random UUID. Such a message will not match any stored row,
        // so it is always treated as new.
        if (TextUtils.isEmpty(stanzaId)) {
            stanzaId = UUID.randomUUID().toString();
        }

        // Skips a message whose sender resource equals the recipient's bare JID. For example,
        // resource alice@host with To alice@host/phone stops here.
        if (senderJid.equals(recipientJid)) {
            return;
        }
        // Room affiliation and configuration notices stop here and are never stored as messages.
        if (message.hasExtension("x", "urn:xmpp:muclight:0#affiliations")) {
            return;
        }
        if (message.hasExtension("x", "urn:xmpp:muclight:0#configuration")) {
            return;
        }
        // A resend element is honored only when its jid equals the current user's id followed by
        // ServerConfig.getApiToken(). With no signed-in user it is dropped as well. Messages
        // without the element go straight on.
        if (message.hasExtension("resend", "urn:xmpp:chat-markers:0")) {
            ResendElement parser = (ResendElement) message.getExtension("resend", "urn:xmpp:chat-markers:0");
            AttachmentInfo user = UserManager.getInstance().currentUser;
            if (user == null) {
                return;
            }
            String ourFullUsername = user.userId + ServerConfig.getApiToken();
            String toFullUsername = parser.jid;
            if (!ourFullUsername.equals(toFullUsername)) {
                Logger2.debug("Ignore resend intended for other user");
                return;
            }
        }

        // only messages not stored yet are processed further
        Maybe existing = database.getContactDao().findByStanzaId(groupJid, stanzaId);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(existing, scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        MaybeObserveOn observeOn = new MaybeObserveOn<>(subscribeOn, mainScheduler);
        // Runs as the onSuccess peek when a row with this stanza id already exists. The final
        // subscriber ignores the value, so a found message goes no further.
        IncomingMessageAcceptor acceptor = new IncomingMessageAcceptor(stanzaId);
        MaybePeek onFound = new MaybePeek<>(observeOn, Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(acceptor, "onSubscribe is null"), Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        IncomingGroupMessageAction onMissing = new IncomingGroupMessageAction(this, message, groupJid, senderJid,
                recipientJid, stanzaId, direction);
        // Only an empty lookup, completing without a value, reaches IncomingGroupMessageAction.
        // Errors go to Functions.ON_ERROR_MISSING and are not retried.
        new MaybePeek<>(onFound, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(onMissing, "onComplete is null"), Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * Looks up the contact by the part of senderJid before the first '@'. For example, bob@host
     * becomes bob, a value without '@' is used whole, and null stays null. If a row is found,
     * OmemoStateConsumer saves the message with it. If the lookup is empty, IncomingMessageRetry
     * saves it with a null sender. A lookup error goes to ON_ERROR_MISSING and the message is not
     * saved. The address argument is passed on as the group JID.
     */
    void handleP2pMessage(Message message, String address, String senderJid, String recipientJid,
                          String stanzaId, Date timestamp, boolean markable, int direction) {
        String senderAddress = senderJid;
        if (senderAddress != null) {
            int sep = senderAddress.indexOf('@');
            if (sep >= 0) {
                senderAddress = senderAddress.substring(0, sep);
            }
        }
        Maybe contact = database.getMessageDao().findByUsername(senderAddress);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(contact, scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        MaybeObserveOn observeOn = new MaybeObserveOn<>(subscribeOn, mainScheduler);
        OmemoStateConsumer saver = new OmemoStateConsumer(this, message, address, senderJid, recipientJid, stanzaId,
                timestamp, markable, direction);
        MaybePeek onFound = new MaybePeek<>(observeOn, Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(saver, "onSubscribe is null"), Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        IncomingMessageRetry retry = new IncomingMessageRetry(this, message, address, senderJid, recipientJid,
                stanzaId, timestamp, markable, direction);
        new MaybePeek<>(onFound, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(),
                ObjectHelper.requireNonNull(retry, "onComplete is null"), Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * Builds the record from the first extension found in a fixed order: group update, image,
     * gboard, video, document, audio, contact, location, quote, link, shared transaction. If none
     * is present, it builds a plain-text record. A stanza with several of these extensions is
     * typed by the earliest one in that order.
     */
    void saveGroupMessage(Message message, String groupJid, String senderJid, MessageRecord sender,
                          String recipientJid, String stanzaId, Date timestamp, boolean markable,
                          int direction) {
        String body = null;
        ExtendedMessageDetails record;
        if (message.hasExtension("group_update", "jabber:group_update")) {
            GroupUpdateExtension group = (GroupUpdateExtension) message.getExtension("group_update",
                    "jabber:group_update");
            record = BongaGroupMessageParser.from(group);

        } else if (message.hasExtension("image", "jabber:image")) {
            ImageExtension image = (ImageExtension) message.getExtension("image", "jabber:image");
            record = BongaGroupMessageParser.from(image);
            body = image.caption;

        } else if (message.hasExtension("gboard", "jabber:gboard")) {
            GboardExtension gboard = (GboardExtension) message.getExtension("gboard", "jabber:gboard");
            record = BongaGroupMessageParser.from(gboard);

        } else if (message.hasExtension("video", "jabber:video")) {
            VideoElement video = (VideoElement) message.getExtension("video", "jabber:video");
            record = BongaGroupMessageParser.from(video);
            body = video.caption;

        } else if (message.hasExtension("document", "jabber:document")) {
            DocumentExtension document = (DocumentExtension) message.getExtension("document", "jabber:document");
            record = BongaGroupMessageParser.from(document);

        } else if (message.hasExtension("audio", "jabber:audio")) {
            AudioElement audio = (AudioElement) message.getExtension("audio", "jabber:audio");
            record = BongaGroupMessageParser.from(audio);

        } else if (message.hasExtension("contact", "jabber:contact")) {
            ContactExtension contact = (ContactExtension) message.getExtension("contact", "jabber:contact");
            record = BongaGroupMessageParser.from(contact);

        } else if (message.hasExtension("location", "jabber:location")) {
            LocationElement location = (LocationElement) message.getExtension("location", "jabber:location");
            record = BongaGroupMessageParser.from(location);

        } else if (message.hasExtension("quote", "jabber:quote")) {
            QuoteElement quote = (QuoteElement) message.getExtension("quote", "jabber:quote");
            record = BongaGroupMessageParser.from(quote);

        } else if (message.hasExtension("link", "jabber:link")) {
            LinkElement link = (LinkElement) message.getExtension("link", "jabber:link");
            record = BongaGroupMessageParser.from(link);

        } else if (message.hasExtension("shared_transaction", "jabber:shared_transaction")) {
            SharedTransactionElement sharedTransalation = (SharedTransactionElement) message.getExtension(
                    "shared_transaction", "jabber:shared_transaction");
            record = BongaGroupMessageParser.from(sharedTransalation);

        } else {
            record = BongaGroupMessageParser.from();
            body = message.getBody();
        }
        // record.body is always the stanza body. The local body used for content preparation is
        // the caption for images and videos, the stanza body for plain text, and null for every
        // other type.
        record.stanzaId = stanzaId;
        record.body = message.getBody();
        record.senderJid = senderJid;
        record.groupJid = groupJid;
        record.recipientJid = recipientJid;
        record.status = MessageStatus.DELIVERED;
        record.read = false;
        record.timestamp = timestamp;
        record.direction = direction;
        record.joinColumns();

        MessageFactory factory = omemo;
        Maybe observable;
        // Group updates depend on the current user's member row, which is flat-mapped through
        // GroupMessageMapper. If no user is signed in or no row exists, the Maybe completes empty
        // and GroupMessageCompletion stores the record with null.
        if (record.transactionType == TransactionType.GROUP_UPDATE) {
            AttachmentInfo user = UserManager.getInstance().currentUser;
            if (user == null) {
                observable = Maybe.empty();
            } else {
                String ownerAddress = user.userId + ServerConfig.getApiToken();
                Maybe member = factory.store.getUserDao().findMember(record.groupJid, ownerAddress);
                GroupMessageMapper mapper = new GroupMessageMapper(factory, record);
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                observable = new MaybeFlatMap<>(member, mapper);
            }
        } else {
            // Other types prepare content at once on the calling thread. The sender is named by
            // the contact's display name when a contact was found, and by senderJid otherwise.
            String address = sender != null ? sender.displayName : senderJid;
            observable = Maybe.just(factory.prepareContent(record.mediaType, address, body));
        }

        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(observable, scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Exactly one of the three callbacks runs. A value is stored as the second argument, while
        // an error or an empty result stores null. The record is therefore stored whatever the
        // outcome.
        new MaybeObserveOn<>(subscribeOn, mainScheduler)
                .subscribe(new GroupMessageIdConsumer(this, record, sender),
                        new GroupMessageAcceptedConsumer(this, record, sender),
                        new GroupMessageCompletion(this, record, sender));

        // For markable messages, a marker of type 1 is sent for this stanza id. No scheduler is
        // applied, so the callable runs on the subscribing thread. Its result is ignored and
        // errors go to ON_ERROR_MISSING.
        if (markable) {
            ChatType group = ChatType.group;
            Single marker = Single.fromCallable(new ChatMarkerMessageCallable(senderJid, group, 1, stanzaId));
            MessageMapper mapper = MessageMapper.INSTANCE;
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            new SingleFlatMapOperator<>(marker, mapper).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        }
    }

    /**
     * Writes a debug log line only; nothing is stored or sent.
     */
    static void logDuplicateMessage(String stanzaId) {
        Logger2.debug("message " + stanzaId + " was received previously, ignoring");
    }

    /**
     * The delay extension's stamp is used when present, so delayed messages keep their original
     * send time; otherwise the current time is used.
     */
    static void processNewGroupMessage(GroupMessageListener listener, Message message, String groupJid,
                                       String senderJid, String recipientJid, String stanzaId, int direction) {
        Date stamp;
        if (message.hasExtension("delay", "urn:xmpp:delay")) {
            stamp = ((DelayInformation) message.getExtension("delay", "urn:xmpp:delay")).getStamp();
        } else {
            stamp = new Date();
        }
        // When a sender is present, the member lookup is flat-mapped to a fetch of the room
        // occupants. If no member row exists, the occupants are not fetched. The result is
        // subscribed with empty handlers and runs asynchronously, so the code below does not wait
        // for it.
        if (!TextUtils.isEmpty(senderJid)) {
            Maybe member = listener.database.getUserDao().findMember(groupJid, senderJid);
            DecryptMessageMapper mapper = new DecryptMessageMapper(groupJid);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            MaybeFlatMap occupants = new MaybeFlatMap<>(member, mapper);
            Scheduler scheduler = Schedulers.io();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(occupants, scheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            new MaybeObserveOn<>(subscribeOn, mainScheduler)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
        // Read from the outer stanza before decryption, so the marker decision does not depend on
        // the decrypted content.
        boolean markable = message.hasExtension("markable", "urn:xmpp:chat-markers:0");
        if (listener.handler != null && message.hasExtension("encrypted", "eu.siacs.conversations.axolotl")) {
            String state;
            // The state name, or the literal "null", labels every tracking event on this path.
            if (listener.handler.state != null) {
                state = listener.handler.state.name();
            } else {
                state = "null";
            }
            Logger2.debug("received group message is encrypted; omemo state %s", state);
            // A null result and a result with a null body are both treated as a failed decryption.
            ClearTextMessage clearText = listener.handler.decryptMessage(senderJid, message);
            if (clearText != null && clearText.getBody() != null) {
                EventTracker.track("GROUP_MESSAGE", "DECRYPT_SUCCESS", state, 1414L);
                // a decrypted body containing markup carries a whole stanza
                if (clearText.getBody().indexOf('<') >= 0) {
                    // If the inner stanza cannot be parsed, the message is dropped silently, with
                    // no marker and no tracking event.
                    Message parsed = MessageXmlParser.parse(clearText.getBody());
                    if (parsed != null) {
                        listener.handleP2pMessage(parsed, groupJid, senderJid, recipientJid, stanzaId, stamp,
                                markable, direction);
                    }
                } else {
                    // Plain decrypted text is wrapped in a new Message that copies every outer
                    // extension. saveGroupMessage can therefore still find media, markable or
                    // other extensions. The ids and addresses travel as separate arguments.
                    Message plain = new Message();
                    plain.setBody(clearText.getBody());
                    plain.addExtensions(message.getExtensions());
                    listener.handleP2pMessage(plain, groupJid, senderJid, recipientJid, stanzaId, stamp,
                            markable, direction);
                }
            } else {
                // On failure, a marker of type 3 is sent to the sender for this stanza id, and the
                // message itself is not saved. Success reaches ResendRequestConsumer and an error
                // reaches DecryptFailureConsumer, each built with the state label.
                ChatType group = ChatType.group;
                Single marker = Single.fromCallable(new ChatMarkerMessageCallable(senderJid, group, 3, stanzaId));
                MessageMapper mapper = MessageMapper.INSTANCE;
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                SingleFlatMapOperator send = new SingleFlatMapOperator<>(marker, mapper);
                Scheduler scheduler = Schedulers.io();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(send, scheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                SingleObserveOn observeOn = new SingleObserveOn<>(subscribeOn, mainScheduler);
                DecryptFailureConsumer onFailure = new DecryptFailureConsumer(state);
                ObjectHelper.requireNonNull(onFailure, "onError is null");
                SingleDoOnError doOnError = new SingleDoOnError<>(observeOn, onFailure);
                ResendRequestConsumer onResend = new ResendRequestConsumer(state);
                ObjectHelper.requireNonNull(onResend, "onSuccess is null");
                new SingleDoOnSuccess<>(doOnError, onResend).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            }
        } else {
            listener.handleP2pMessage(message, groupJid, senderJid, recipientJid, stanzaId, stamp, markable,
                    direction);
        }
    }

    /**
     * Reports the throwable to Crashlytics and tracks a DECRYPT_FAILED event labeled with the
     * OMEMO state name.
     */
    static void onDecryptFailed(String state, Throwable e) {
        Crashlytics.logException(e);
        EventTracker.track("P2P_MESSAGE", "DECRYPT_FAILED", state, 1414L);
    }

    /**
     * Tracks a DECRYPT_REQUEST_RESEND event labeled with the state name; nothing else changes.
     */
    static void onResendRequested(String state) {
        EventTracker.track("P2P_MESSAGE", "DECRYPT_REQUEST_RESEND", state, 1414L);
    }
}

/*
 * Wraps contact-related XMPP and backend work as RxJava sources. Presence lookups ask the roster
 * and send a subscribe request to contacts not yet subscribed to. It also runs last-activity and
 * vCard queries, publishes the user's own vCard and loads contacts from the local database. A
 * static block sets the shared DATABASE and executor once, creating the database on the
 * application object if none is there. Each contact list loaded goes to loadMissingContactDetails,
 * which fetches details over HTTP per sender and writes them, or a not-registered mark, back
 * through the message DAO on the background executor.
 */
package app.core;
import retrofit2.HttpException;
import timber.log.Timber;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;
import org.jivesoftware.smackx.pep.PEPListener;
import org.jivesoftware.smackx.pubsub.EventElement;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class ContactUtils {

    /**
     * Shared by all methods; the writes in loadMissingContactDetails are posted to executor's
     * background executor instead of running on the callback thread.
     */
    static BongaDatabase DATABASE;
    static AppExecutors executor;

    static {
        BongaApplication application = BongaApplication.getInstance();

        // Reuses the application's database when one exists, so the application and this class
        // share one instance; otherwise the new one is stored back on the application.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }

        DATABASE = application.database;

        executor = AppExecutors.getInstance();
    }

    /**
     * Feeds the roster through presenceMapper to emit one contact's presence. The jid goes through
     * JidHelper.withDomain before JidCreate parses it as a bare JID.
     */
    public static Single<Presence> getPresence(final String jid) {
        Single rosterSource = XmppConnectionManager.getInstance().getRoster();
        Function presenceMapper = new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                Roster roster = (Roster) value;
                EntityBareJid contactJid = (EntityBareJid) JidCreate.bareFrom(JidHelper.withDomain(jid));

                // Asks for a subscription when the user is not yet subscribed to the contact. The
                // presence is still read from the roster in the same call, so the first result for
                // such a contact is whatever the roster holds before any answer arrives.
                if (!roster.iAmSubscribedTo(contactJid)) {
                    sendSubscriptionRequest(contactJid);
                }

                return roster.getPresence(contactJid);
            }
        };
        ObjectHelper.requireNonNull(presenceMapper, "mapper is null");
        return new SingleMap<>(rosterSource, presenceMapper);
    }

    /**
     * Builds a last-activity IQ for the contact's bare JID, sends it with sendIq and emits the
     * reply. The IQ is created inside fromCallable, so a JID that fails to parse surfaces as an
     * error of the returned Single and is not thrown from this method.
     */
    public static Single<LastActivity> getLastActivity(final String jid) {
        Single activitySource = Single.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return new LastActivity(JidCreate.bareFrom(JidHelper.withDomain(jid)));
            }
        });
        Function sendMapper = new Function() {
            @Override
            public Object apply(Object value) {
                return XmppConnectionManager.getInstance().sendIq((LastActivity) value);
            }
        };
        ObjectHelper.requireNonNull(sendMapper, "mapper is null");
        SingleFlatMap sentSource = new SingleFlatMap<>(activitySource, sendMapper);
        Function resultMapper = new Function() {
            @Override
            public Object apply(Object value) {
                // The reply is cast straight to LastActivity; a reply of another stanza type ends
                // the Single with a ClassCastException.
                Stanza stanza = (Stanza) value;
                return (LastActivity) stanza;
            }
        };
        ObjectHelper.requireNonNull(resultMapper, "mapper is null");
        return new SingleMap<>(sentSource, resultMapper);
    }

    /**
     * Does nothing beyond logging the sender, event and message of each PEP event.
     */
    public static PEPListener pepListener = new PEPListener() {
        @Override
        public void eventReceived(EntityBareJid from, EventElement event, Message message) {
            Timber.i("Event:PEP-DEVICES: " + from + " " + event + " " + message);
        }
    };

    /**
     * Does the same lookup as getPresence for several contacts from a single roster fetch. Each
     * jid becomes a Pair of the jid as given and its presence, in the order passed. With no jids,
     * no pairs are emitted.
     */
    public static Observable<Pair<String, Presence>> getPresences(final String... jids) {
        Single rosterSource = XmppConnectionManager.getInstance().getRoster();
        return new SingleToObservable<>(rosterSource).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                final Roster roster = (Roster) value;
                Observable jidSource = Observable.fromIterable(Arrays.asList(jids));
                Function presenceMapper = new Function() {
                    @Override
                    public Object apply(Object item) throws Exception {
                        String jid = (String) item;
                        EntityBareJid contactJid = (EntityBareJid) JidCreate.bareFrom(JidHelper.withDomain(jid));
                        if (!roster.iAmSubscribedTo(contactJid)) {
                            sendSubscriptionRequest(contactJid);
                        }
                        // The pair keeps the caller's original jid string, not the
                        // domain-qualified one, so results can be matched back to the input.
                        return new Pair<String, Presence>(jid, roster.getPresence(contactJid));
                    }
                };
                ObjectHelper.requireNonNull(presenceMapper, "mapper is null");
                return new ObservableMap<>(jidSource, presenceMapper);
            }
        });
    }

    /**
     * Sends a subscribe presence to the contact. Send errors go to Functions.ERROR_CONSUMER, which
     * reports them through RxJavaPlugins; they are not returned to the caller.
     */
    private static void sendSubscriptionRequest(EntityBareJid jid) throws XmppStringprepException, SmackException.NotConnectedException, InterruptedException {
        Presence presence = new Presence(Presence.Type.subscribe);
        presence.setPriority(24);
        presence.setTo(JidCreate.bareFrom(jid));
        // sendStanza is cold: the request goes out once it is subscribed to.
        XmppConnectionManager.getInstance().sendStanza(presence).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
    }

    // Publishes the current user's vCard, then announces it with a presence; emits true when the reply carries an error.
    public static Single<Boolean> isConnected() {
        Single managerSource = XmppConnectionManager.getInstance().getVCardManager();
        Function publishMapper = new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                VCardManager vCardManager = (VCardManager) value;

                // Fails the Single with this exception when there is no current user, before
                // anything is saved or sent.
                AttachmentInfo user = UserManager.getInstance().currentUser;
                if (user == null) {
                    throw new Exception("No user found from UserRepository");
                }

                VCard vCard = new VCard();
                vCard.setJabberId(user.userId + ServerConfig.getApiToken());
                vCard.setNickName(user.name);
                vCard.setPhoneWork("CELL", user.phoneNumber);
                // The picture field is added only for a non-empty avatar URL.
                if (!TextUtils.isEmpty(user.avatarUrl)) {
                    vCard.setField("PIC_URL", user.avatarUrl, true);
                }

                // The presence is built only after saveVCard returns; an exception from the save
                // fails the Single and no presence is sent.
                vCardManager.saveVCard(vCard);

                Presence presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.available);
                presence.setStatus("safaricom.alpha.bonga.vCardUpdated");

                // firstOrError takes the first stanza sendStanza emits; if it completes without
                // one, the Single fails with NoSuchElementException.
                return XmppConnectionManager.getInstance().sendStanza(presence).firstOrError();

            }
        };
        ObjectHelper.requireNonNull(publishMapper, "mapper is null");
        SingleFlatMap publishedSource = new SingleFlatMap<>(managerSource, publishMapper);
        Function errorMapper = new Function() {
            @Override
            public Object apply(Object value) {
                Stanza stanza = (Stanza) value;
                return stanza.getError() != null;
            }
        };
        ObjectHelper.requireNonNull(errorMapper, "mapper is null");
        SingleMap resultSource = new SingleMap<>(publishedSource, errorMapper);
        // Subscription starts on a scheduler built from the app's background executor, not on the
        // subscriber's thread.
        Scheduler scheduler = Schedulers.from(AppExecutors.getInstance().backgroundExecutor);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return new SingleSubscribeOn<>(resultSource, scheduler);
    }

    public static Single<VCard> getVCard(final String jid) {
        Single managerSource = XmppConnectionManager.getInstance().getVCardManager();
        Function vCardMapper = new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                VCardManager vCardManager = (VCardManager) value;
                // The worker hands a local part (the roster's presence gives only that): it gets
                // the users' domain as ContactsManager builds user JIDs.
                return vCardManager.loadVCard(JidCreate.entityBareFrom(JidHelper.withDomain(jid)));
            }
        };
        ObjectHelper.requireNonNull(vCardMapper, "mapper is null");
        return new SingleMap<>(managerSource, vCardMapper);
    }

    /**
     * Sends any presence and emits the first stanza the send returns, failing if none comes.
     */
    public static Single<Stanza> sendPresence(Presence presence) {
        return XmppConnectionManager.getInstance().sendStanza(presence).firstOrError();
    }

    /**
     * Makes one HTTP call per record, so a sender that appears in two records is fetched twice.
     * Each call is subscribed on the io scheduler and its result is observed on the main thread.
     * Database writes then move to the background executor.
     */
    private static void loadMissingContactDetails(List<MessageRecord> messageList) {
        Timber.d("loadMissingContactDetails for %d contacts", messageList.size());

        for (final MessageRecord message : messageList) {
            final String senderId = message.senderId;

            Single detailsSource = ApiClient.getInstance().service.getUserDetails(senderId);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainThread, "scheduler is null");
            SingleObserveOn observedSource = new SingleObserveOn<>(detailsSource, mainThread);
            Scheduler io = Schedulers.io();
            ObjectHelper.requireNonNull(io, "scheduler is null");
            new SingleSubscribeOn<>(observedSource, io).subscribe(new Consumer() {
                @Override
                public void accept(Object value) {
                    final UserDetails userDetails = (UserDetails) value;
                    executor.backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                            // Stores the fetched name and avatar for this sender, passing the
                            // current time in milliseconds with them.
                            DATABASE.getMessageDao().updateDetails(senderId,
                                    userDetails.getName(),
                                    userDetails.getAvatar(),
                                    System.currentTimeMillis()
                            );

                        }
                    });

                }
            }, new Consumer() {
                @Override
                public void accept(Object value) {
                    Throwable error = (Throwable) value;
                    // A 404 marks the record as not registered. Other HTTP status codes fall
                    // through with nothing logged or stored; non-HTTP errors are logged.
                    if (error instanceof HttpException) {
                        if (((HttpException) error).code() == 404) {
                            Timber.d("Updating contact %s is not a chatwave user", senderId);
                            executor.backgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Marks by the record's id, while a successful lookup updates
                                    // by sender id.
                                    DATABASE.getMessageDao().markNotRegistered(message.id);
                                }
                            });
                        }
                    } else {
                        Timber.e(error);
                    }
                }
            });

        }
    }

    /**
     * Reads contacts from the message DAO, paired with a one-second timer, subscribed on the io
     * scheduler and observed on the main thread.
     */
    public static Maybe<List<MessageRecord>> getContacts() {
        Completable delay = Completable.timer(1, TimeUnit.SECONDS);
        Maybe contactsSource = DATABASE.getMessageDao().observeContacts();
        ObjectHelper.requireNonNull(contactsSource, "next is null");
        MaybeDelayWithCompletable delayedSource = new MaybeDelayWithCompletable<>(contactsSource, delay);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        MaybeSubscribeOn subscribedSource = new MaybeSubscribeOn<>(delayedSource, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        MaybeObserveOn observedSource = new MaybeObserveOn<>(subscribedSource, mainThread);
        // Each list this consumer receives goes to loadMissingContactDetails, so every emitted
        // contact list starts one details request per record.
        Consumer detailsLoader = new Consumer() {
            @Override
            public void accept(Object value) {
                loadMissingContactDetails((List<MessageRecord>) value);
            }
        };
        return new MaybePeek<>(observedSource, Functions.emptyConsumer(), ObjectHelper.requireNonNull(detailsLoader, "onSubscribe is null"), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

}

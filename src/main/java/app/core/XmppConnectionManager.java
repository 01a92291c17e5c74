/*
 * Owns the app's single XMPP connection: it builds and configures the TCP connection, registers
 * the stanza listeners, logs in from the connection listener and publishes connection states on
 * connectionState. connect() must run before anything is sent, because sendStanza, sendIq and the
 * roster and manager getters all wait through delaySubscription until connectionStates, the states
 * passing ConnectedStatePredicate, emits. The listener moves the state through connected,
 * auth_fresh and auth_stable after connect() emits connecting, and back to disconnected on close.
 * The constructor creates one OmemoController that the chat store, group store and archive handler
 * all share.
 */
package app.core;
import io.reactivex.Emitter;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.net.ssl.HostnameVerifier;

import io.reactivex.Completable;
import io.reactivex.Observable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;
import org.jivesoftware.smackx.pep.PEPManager;
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class XmppConnectionManager {

    /**
     * Defers to the platform default hostname verifier; handed to the connection configuration in
     * connect().
     */
    private static final HostnameVerifier HOSTNAME_VERIFIER = TrustAllHostnameVerifier.INSTANCE;
    /**
     * Created on the first getInstance() call.
     */
    private static XmppConnectionManager instance;
    /**
     * connectionState filtered to the usable states; it is the gate each send and getter waits on.
     */
    public Observable<ConnectionState> connectionStates;
    /**
     * Null until the first connect(); after that the same connection object is reused for every
     * reconnect.
     */
    public XMPPTCPConnection connection;
    /**
     * Starts at disconnected; connect() and the connection listener push every later state.
     */
    public StateSubject<ConnectionState> connectionState = StateSubject.create(ConnectionState.disconnected);
    /**
     * Wraps the app's background executor; sendStanza and sendIq subscribe on it so their network
     * calls leave the caller's thread.
     */
    public Scheduler scheduler;
    public OmemoController storage;
    private Context context;
    private ReconnectionManager reconnectionManager;
    private ConnectionListener connectionListener;
    private ChatMessageHandler chatStore;
    private GroupMessageListener mamStore;
    private MamArchiveHandler mamHelper;

    /**
     * The "connected" states, under the names the senders wait on: a send delayed by one of
     * these starts once the connection is up.
     */
    public Observable<ConnectionState> connectionReady;
    /**
     * The same stream as connectionStates under another name.
     */
    public Observable<ConnectionState> stopSignal;

    /**
     * Complete at the first "connected" state, under the names the senders wait on.
     */
    public Completable connected;
    /**
     * connected under another name; completion and otherSource are that same object too.
     */
    public Completable completionSource;
    public Completable completion;
    public Completable otherSource;

    /**
     * The OMEMO controller (the same object as storage).
     */
    public OmemoController omemo;

    private XmppConnectionManager() {
        this.context = BongaApplication.getInstance().getApplicationContext();
        scheduler = Schedulers.from(AppExecutors.getInstance().backgroundExecutor);
        // Reacts to Smack connection events: logs in once the stream is up, loads the roster and
        // records each state change.
        connectionListener = new ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                // One retry: if the first login throws, it is logged and tried once more; a second
                // failure returns without loading the roster or emitting auth_stable.
                try {
                    XmppConnectionManager.this.connection.login();
                    XmppConnectionManager.this.connectionState.onNext(ConnectionState.connected);
                    Logger2.info("connection: succeeded to connect and login");
                } catch (Exception e) {
                    Logger2.error(e, "connection: failed to connect");
                    Crashlytics.logException(e);
                    try {
                        XmppConnectionManager.this.connection.login();
                        XmppConnectionManager.this.connectionState.onNext(ConnectionState.connected);
                        Logger2.info("connection: succeeded to connect and login");
                    } catch (Exception e1) {
                        Logger2.error(e1, "connection: failed to connect");
                        Crashlytics.logException(e1);
                        return;
                    }
                }

                // The roster is fetched here only when it is not loaded yet. accept_all makes the
                // roster approve every incoming subscription request, and the presence listener is
                // added only on this first load, so a reconnect that finds the roster loaded does
                // not add a second one.
                Roster roster = Roster.getInstanceFor(XmppConnectionManager.this.connection);
                if (!roster.isLoaded()) {
                    try {
                        roster.reloadAndWait();
                        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);
                        roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);

                        // listener to pick presence changes
                        roster.addRosterListener(new RosterPresenceListener(context));

                    } catch (SmackException.NotLoggedInException | SmackException.NotConnectedException | InterruptedException e) {
                        // TODO: handle exception appropriately
                        e.printStackTrace();
                    }
                }
                // Reached after a successful login even when the roster load failed, since that
                // exception is only printed.
                XmppConnectionManager.this.connectionState.onNext(ConnectionState.auth_stable);
            }

            // Runs on each successful login, fresh or resumed: it emits auth_fresh, sets up OMEMO
            // on the connection and fetches archived messages before enabling alarm-based server
            // pings.
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                // set connection state
                XmppConnectionManager.this.connectionState.onNext(ConnectionState.auth_fresh);
                // initialize omemo
                XmppConnectionManager.this.storage.initOmemo(XmppConnectionManager.this.connection);
                // fetch archived messages
                mamHelper.getMamMessages(XmppConnectionManager.this.connection);

                // enable ping interval
                ServerPingWithAlarmManager.getInstanceFor(XmppConnectionManager.this.connection).setEnabled(true);
                Logger2.info("connection: authenticated");
            }

            @Override
            public void connectionClosed() {
                // Pings stop on a normal close; a close on error leaves them as they are.
                ServerPingWithAlarmManager.getInstanceFor(XmppConnectionManager.this.connection).setEnabled(false);
                XmppConnectionManager.this.connectionState.onNext(ConnectionState.disconnected);
                Logger2.debug("connection: connection closed");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                Logger2.error(e, "connection: connection closed on erroe");
                Crashlytics.logException(e);
                // Reconnecting is left to the ReconnectionManager set up in connect(); this only
                // reports the state.
                XmppConnectionManager.this.connectionState.onNext(ConnectionState.disconnected);
            }

            // Countdown and success events are ignored; the state is updated again by connected()
            // and authenticated().
            @Override
            public void reconnectingIn(int seconds) {
            }

            @Override
            public void reconnectionSuccessful() {
            }

            @Override
            public void reconnectionFailed(Exception e) {
                Logger2.info(e);
            }
        };
        // connectionReady and stopSignal alias connectionStates, and connected completes on the
        // first usable state a subscriber sees (take(1)), with every completion alias pointing at
        // it.
        connectionStates = connectionState.filter(ConnectedStatePredicate.INSTANCE);
        connectionReady = connectionStates;
        stopSignal = connectionStates;
        connected = connectionStates.take(1).ignoreElements();
        completionSource = connected;
        completion = connected;
        otherSource = connected;
        // One OmemoController is shared as storage and omemo and by both stores, and the archive
        // handler writes into both stores.
        storage = new OmemoController(context);
        omemo = storage;
        chatStore = new ChatMessageHandler(storage);
        mamStore = new GroupMessageListener(storage);
        mamHelper = new MamArchiveHandler(chatStore, mamStore);
    }

    /**
     * The constructor reads the application context, so the application object must exist before
     * the first call.
     */
    public static XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    /**
     * Three cases: with no connection yet it builds, configures and connects a new one; an
     * existing but disconnected one just reconnects; a connected one only re-emits connected.
     * Synchronized so two callers cannot build two connections.
     */
    synchronized void connect() throws IOException, XMPPException, SmackException, InterruptedException {
        if (connection == null) {
            // connecting is emitted only on the first build; a reconnect keeps the last state
            // until the listener updates it.
            connectionState.onNext(ConnectionState.connecting);
            // the app's own IQs and extensions, before the first stanza is read
            XmppProviders.register();

            // Resolved before configuration so the connection dials this address, while the XMPP
            // domain is set separately to localhost.
            final InetAddress addr = InetAddress.getByName(ServerConfig.host);
            SmackConfiguration.DEBUG = false;

            // A 10000 ms default reply wait for Smack connections; sendIq uses its own 30000 ms.
            SmackConfiguration.setDefaultReplyTimeout(10000);

            // TLS is required and login uses SASL EXTERNAL with the app's SSL context, so the
            // identity in that context authenticates the user; the install id becomes the
            // resource.
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain("localhost")
                    .setHostnameVerifier(HOSTNAME_VERIFIER)
                    .setResource(BongaApplication.getInstance().settings.installId)
                    .setHostAddress(addr)
                    .setConnectTimeout(22000)
                    .setDebuggerEnabled(true)
                    .performSaslExternalAuthentication(SslContextFactory.createSslContext())
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .setSendPresence(true)
                    .setCompressionEnabled(true)
                    .build();

            // Roster loading at login is off, which is why the connected() callback loads it
            // itself.
            Roster.setRosterLoadedAtLoginDefault(false);
            // Stream management is required for the stanza-id acknowledgement listeners the
            // senders use; resumption lets a dropped stream resume instead of starting over.
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(true);
            XMPPTCPConnection.setUseStreamManagementDefault(true);
            connection = new XMPPTCPConnection(configuration);

            connection.setUseStreamManagement(true);
            connection.setUseStreamManagementResumption(true);
            connection.addConnectionListener(connectionListener);

            // Automatic reconnection with a fixed 3 second delay between attempts.
            reconnectionManager = ReconnectionManager.getInstanceFor(connection);
            ReconnectionManager.setEnabledPerDefault(true);
            reconnectionManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
            reconnectionManager.setFixedDelay(3);
            reconnectionManager.enableAutomaticReconnection();

            /**
             * Add Listeners
             */

            // mpesa payment success listener
            MpesaStanzaListener mpesaStanzaListener = MpesaStanzaListener.getInstance();
            // Listeners are registered only when the connection is first built, so reconnects add
            // no duplicates; async listeners may run concurrently and in no set order.
            connection.addAsyncStanzaListener(mpesaStanzaListener, mpesaStanzaListener.messageFilter);

            RozaListener rozaListener = RozaListener.getInstance();
            connection.addAsyncStanzaListener(rozaListener, rozaListener.filter);

            // chat state listener
            ChatStateListener chatStateListener = ChatStateListener.getInstance();
            connection.addAsyncStanzaListener(chatStateListener, chatStateListener.FILTER);

            // chat marker listener
            ChatMarkerListener chatMarkerListener = ChatMarkerListener.getInstance();
            connection.addAsyncStanzaListener(chatMarkerListener, chatMarkerListener.filter);

            // group update listener
            GroupUpdateListener groupUpdateListener = GroupUpdateListener.getInstance();
            connection.addAsyncStanzaListener(groupUpdateListener, groupUpdateListener.groupFilter);

            // key register listener
            KeyRegisterListener keyRegisterListener = KeyRegisterListener.getInstance();
            connection.addAsyncStanzaListener(keyRegisterListener, keyRegisterListener.KEY_FILTER);

            // join group listener
            InviteListener inviteListener = InviteListener.getInstance();
            connection.addAsyncStanzaListener(inviteListener, inviteListener.filter);

            // pay in listener
            PayInListener payInListener = PayInListener.getInstance();
            connection.addAsyncStanzaListener(payInListener, payInListener.filter);

            // pockets service replies (create, invite, list_*, accept, decline)
            KapuResponseListener kapuResponseListener = KapuResponseListener.getInstance();
            connection.addAsyncStanzaListener(kapuResponseListener, KapuResponseListener.FILTER);

            // chat message listener
            ChatManager.getInstanceFor(connection).addIncomingListener(chatStore);

            // group (MUC Light) messages: every groupchat message with content reaches
            // GroupMessageListener while the app runs, not only through push
            connection.addAsyncStanzaListener(new StanzaListener() {
                @Override
                public void processStanza(Stanza stanza) {
                    // The cast holds because the filter below passes only groupchat messages, and
                    // those need a body or an OMEMO encrypted element to reach the group store.
                    mamStore.processMessage((org.jivesoftware.smack.packet.Message) stanza);
                }
            }, new org.jivesoftware.smack.filter.AndFilter(org.jivesoftware.smack.filter.MessageTypeFilter.GROUPCHAT,
                    new org.jivesoftware.smack.filter.OrFilter(org.jivesoftware.smack.filter.MessageWithBodiesFilter.INSTANCE,
                            new org.jivesoftware.smack.filter.StanzaExtensionFilter("encrypted", "eu.siacs.conversations.axolotl"))));

            // pep node for omemo devices
            ServiceDiscoveryManager.getInstanceFor(connection)
                    .addFeature("eu.siacs.conversations.axolotl.devicelist+notify");

            // add pep listener
            PEPManager.getInstanceFor(connection).addPEPListener(ContactUtils.pepListener);

            // connected() logs in once the stream is secured
            connection.connect();
        } else if (!connection.isConnected()) {
            // The existing connection reconnects with its original configuration and listeners;
            // login again happens in connected().
            connection.connect();
        } else {
            // Already connected: re-emitting lets subscribers that are waiting see a usable state.
            connectionState.onNext(ConnectionState.connected);
        }
    }

    /**
     * Send stanza
     *
     * @return acknowledged stanza
     */
    public Observable<Stanza> sendStanza(Stanza stanza) {
        // Nothing is sent until connectionStates emits a usable state; then SendStanzaSubscribe
        // runs on the scheduler and the stream emits the stanza once it is acknowledged. Each new
        // subscription sends the stanza again.
        return Observable.create(new SendStanzaSubscribe(this, stanza))
                .subscribeOn(scheduler)
                .delaySubscription(connectionStates);
    }

    /**
     * @param iq
     * @return response
     */
    public Observable<Stanza> sendIq(IQ iq) {
        // Unlike sendStanza this waits for the IQ's reply, not an acknowledgement: a reply
        // carrying an error becomes onError, and no reply within 30000 ms reaches the exception
        // callback.
        return Observable.create(new OnSubscribe<Stanza>() {
            @Override
            public void call(final Emitter<Stanza> emitter) {
                try {
                    connection.sendIqWithResponseCallback(iq, new StanzaListener() {
                        @Override
                        public void processStanza(Stanza packet) {
                            if (packet.getError() != null) {
                                emitter.onError(new Exception(packet.getError().toString()));
                            } else emitter.onNext(packet);
                        }
                    }, new ExceptionCallback() {
                        @Override
                        public void processException(Exception exception) {
                            emitter.onError(exception);
                        }
                    }, 30000);
                } catch (SmackException | InterruptedException e) {
                    Crashlytics.logException(e);
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(scheduler)
                .delaySubscription(connectionStates);
    }

    /**
     * Get roster
     */
    public Single<Roster> getRoster() {
        // Not moved to the scheduler, so the roster load, which can block, runs on the thread that
        // emits the usable state.
        return Single.fromCallable(new RosterCallable(this))
                .delaySubscription(connectionStates);
    }

    /**
     * Get profile manager
     */
    public Single<VCardManager> getVCardManager() {
        return Single.fromCallable(new Callable<VCardManager>() {
            @Override
            public VCardManager call() throws Exception {
                // Evaluated only after a usable state, by which time connect() has set connection.
                return VCardManager.getInstanceFor(connection);
            }
        }).delaySubscription(connectionStates);
    }

    /**
     * Get groupManager
     */
    public Single<MultiUserChatLightManager> getMultiUserChatLightManager() {
        return Single.fromCallable(new Callable<MultiUserChatLightManager>() {
            @Override
            public MultiUserChatLightManager call() throws Exception {
                return MultiUserChatLightManager.getInstanceFor(connection);
            }
        }).delaySubscription(connectionStates);
    }

    /**
     * Sends a stanza on the connection and returns it.
     */
    public static final class SendStanzaCallable implements Callable<Stanza> {
        private final XmppConnectionManager manager;
        private final Stanza stanza;

        public SendStanzaCallable(XmppConnectionManager manager, Stanza stanza) {
            this.manager = manager;
            this.stanza = stanza;
        }

        @Override
        public Stanza call() throws Exception {
            // Returns right after sendStanza, with no wait for an acknowledgement, unlike
            // SendStanzaSubscribe.
            manager.connection.sendStanza(stanza);
            return stanza;
        }
    }

    /**
     * The push notifications manager of the connection.
     */
    public static final class PushManagerCallable extends app.core.PushManagerCallable {
        /**
         * Nested name for app.core.PushManagerCallable with the same behaviour.
         */
        public PushManagerCallable(XmppConnectionManager manager) {
            super(manager);
        }
    }

    /**
     * Only connected, auth_fresh and auth_stable count as usable; nothing in this class emits
     * disconnecting.
     */
    public enum ConnectionState {
        disconnected, connecting, connected, auth_fresh, auth_stable, disconnecting
    }

    /**
     * Sends a stanza on XmppConnectionManager's connection and emits it once the server acknowledged
     * it (the chat state notices).
     */
    public static final class SendChatState extends SendStanzaSubscribe {

        public SendChatState(XmppConnectionManager manager, Stanza stanza) {
            super(manager, stanza);
        }
    }

    /**
     * Sends a stanza on XmppConnectionManager's connection and emits it once the server acknowledged
     * it (the payment and pockets requests), for Observable.create and Single.create.
     */
    public static final class SendRequest extends SendStanzaSubscribe implements SingleOnSubscribe<Stanza> {

        public SendRequest(XmppConnectionManager manager, Stanza stanza) {
            super(manager, stanza);
        }

        @Override
        public void subscribe(SingleEmitter<Stanza> emitter) {
            // Adapts the Observable form to a Single: the first acknowledged stanza becomes the
            // success value, completion without one becomes an error, and disposing the Single
            // disposes the inner subscription.
            emitter.setDisposable(Observable.create(this).firstOrError().subscribe(emitter::onSuccess, emitter::onError));
        }
    }
}

/*
 * Stand-in (not app code): the XMPP server stand-in for the app's backend, started by the README command
 * (`StubServer.main`) or in-process by tests (`StubServer.start()` / `stop()`). Listens on 127.0.0.1 only
 * (port 5222, domain `localhost`), with a self-signed certificate (stubs/server/keystore.p12; trusted by the
 * app JVM through -Djavax.net.ssl.trustStore=stubs/server/truststore.jks). It does the work for what the app
 * sends: STARTTLS, SASL EXTERNAL (a certificate-less login signs in as `stub.external.user`) and PLAIN (other
 * users, created on first login), bind, XEP-0198, roster and presence subscriptions, presence broadcast, message
 * routing with offline storage (+ XEP-0203 delay), vCard-temp, last activity, ping, disco, XEP-0357 push enable
 * (recorded), PEP, a MAM archive, and hands the MUC Light domain, the pockets service (rosaline.localhost) and
 * the payments component (mpesa.localhost) to their components. All state lives in memory.
 *
 * Settings (system properties or the Properties given to start):
 *   stub.xmpp.port (5222), stub.domain (localhost), stub.external.user (254700000001),
 *   stub.accounts ("user:password,..."; other users are created on first PLAIN login),
 *   stub.muc.domain (muclight.localhost; a comma-separated list serves several), stub.dir (stubs/server: key store and trust store),
 *   stub.https.port (443, the media file server; 0 = off), stub.media.dir (stubs/media),
 *   stub.mpesa.balance (10000, every account's opening M-Pesa balance), stub.verbose (false: log traffic).
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.xmlpull.v1.XmlPullParser;

public final class StubServer {

    static final String ROSTER = "jabber:iq:roster";
    static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
    static final String DISCO_INFO = "http://jabber.org/protocol/disco#info";
    static final String DISCO_ITEMS = "http://jabber.org/protocol/disco#items";
    static final String PUBSUB = "http://jabber.org/protocol/pubsub";
    static final String MAM = "urn:xmpp:mam:1";
    static final String DELAY = "urn:xmpp:delay";
    static final String STORE_PASSWORD = "changeit";

    final String domain;
    final String externalUser;
    final String mucDomain;
    final boolean verbose;
    final Properties settings;
    final Accounts accounts;
    private final int port;
    private final File dir;
    private SSLContext sslContext;
    private ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-xmpp");
        t.setDaemon(true);
        return t;
    });
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private final long startedAt = System.currentTimeMillis();

    // ----- state (guarded by this) -----
    private final Map<String, Map<String, Session>> online = new HashMap<>();
    private final Map<String, Map<String, RosterItem>> rosters = new HashMap<>();
    private final Map<String, List<El>> offline = new HashMap<>();
    private final Map<String, Map<String, El>> pendingSubscriptions = new HashMap<>();
    private final Map<String, El> vcards = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final Map<String, Map<String, LinkedHashMap<String, El>>> pep = new HashMap<>();
    private final Map<String, El> pushRegistrations = new HashMap<>();
    private final List<String> wouldPush = new CopyOnWriteArrayList<>();
    private final Map<String, List<Archived>> archives = new HashMap<>();
    private final Map<String, Component> components = new HashMap<>();

    final MucLight mucLight;
    final Pockets pockets;
    final Mpesa mpesa;
    private MediaServer media;

    private StubServer(Properties p) {
        this.settings = p;
        this.domain = p.getProperty("stub.domain", "localhost");
        this.externalUser = p.getProperty("stub.external.user", "254700000001").toLowerCase(java.util.Locale.ROOT);
        this.mucDomain = p.getProperty("stub.muc.domain", "muclight.localhost");
        this.verbose = Boolean.parseBoolean(p.getProperty("stub.verbose", "false"));
        this.port = Integer.parseInt(p.getProperty("stub.xmpp.port", "5222"));
        this.dir = new File(p.getProperty("stub.dir", "stubs/server"));
        this.accounts = new Accounts(p.getProperty("stub.accounts", ""));
        this.mucLight = new MucLight(this);
        this.pockets = new Pockets(this);
        this.mpesa = new Mpesa(this);
        for (String d : mucDomain.split(",")) {
            components.put(d.trim().toLowerCase(java.util.Locale.ROOT), mucLight);
        }
        components.put(Pockets.DOMAIN, pockets);
        components.put(Pockets.PAYOUT_DOMAIN, pockets);
        components.put(Mpesa.DOMAIN, mpesa);
        components.put("pubsub." + domain, this::pushService);
    }

    // =====================================================================================================
    // Start / stop (the Java API tests use)
    // =====================================================================================================

    /** Starts the stand-in with the system properties' settings. */
    public static StubServer start() throws Exception {
        return start(System.getProperties());
    }

    /** Starts the stand-in (XMPP on 127.0.0.1, plus the media file server when stub.https.port is not 0). */
    public static StubServer start(Properties p) throws Exception {
        StubServer s = new StubServer(p);
        s.open();
        return s;
    }

    private static StubServer shared;

    /**
     * Starts the stand-in once per JVM (class loader) with the system properties' settings and keeps it running;
     * later calls return the same instance. Returns null when the XMPP port is already served by another
     * stand-in (exec@server, or one started from another class loader): tests then use that one as it is.
     */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) {
            try {
                shared = start();
            } catch (java.net.BindException e) {
                System.out.println("[stub-xmpp] port in use, using the stand-in already running: " + e.getMessage());
                return null;
            }
        }
        return shared;
    }

    private void open() throws Exception {
        sslContext = loadOrCreateTls();
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port));
        running = true;
        pool.execute(this::acceptLoop);
        log("XMPP stand-in for '" + domain + "' on 127.0.0.1:" + serverSocket.getLocalPort()
                + " (EXTERNAL signs in as " + externalUser + "@" + domain + ", MUC Light " + mucDomain + ")");
        int httpsPort = Integer.parseInt(settings.getProperty("stub.https.port", "443"));
        if (httpsPort != 0) {
            try {
                media = MediaServer.start(this, httpsPort, new File(settings.getProperty("stub.media.dir", "stubs/media")));
            } catch (Exception e) {
                log("media file server not started on 127.0.0.1:" + httpsPort + ": " + e);
            }
        }
    }

    /** Stops listening and ends every connection; all state is dropped with the instance. */
    public void stop() {
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
        running = false;
        try {
            serverSocket.close();
        } catch (Exception ignored) {
            // closing
        }
        for (Session s : sessions) {
            s.kick("system-shutdown");
        }
        if (media != null) {
            media.stop();
        }
        pool.shutdownNow();
        log("stopped");
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String domain() {
        return domain;
    }

    /** The M-Pesa payments component (mpesa.localhost): balances and its control calls. */
    public Mpesa mpesa() {
        return mpesa;
    }

    /** The pockets service (rosaline.localhost): wallets and its control calls. */
    public Pockets pockets() {
        return pockets;
    }

    /** The MUC Light service. */
    public MucLight mucLight() {
        return mucLight;
    }

    /** "Would push" records (XEP-0357): one line per message stored for a user who enabled push. */
    public List<String> wouldPush() {
        return Collections.unmodifiableList(wouldPush);
    }

    /** The NICKNAME of a user's stored vCard, or null. */
    synchronized String nickname(String bare) {
        El card = vcards.get(bare);
        return card == null ? null : card.childText("NICKNAME");
    }

    /** True while the user (bare JID or localpart) has an available resource. */
    public synchronized boolean isOnline(String user) {
        return !availableSessions(userJid(user)).isEmpty();
    }

    /** Routes a stanza given as XML as if a server service sent it (its `from` is kept; default: the domain). */
    public void inject(String xml) throws Exception {
        El el = parse(xml);
        if (el.attr("from") == null) {
            el.attr("from", domain);
        }
        deliver(el);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server ready; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    String userJid(String user) {
        String u = user.toLowerCase(java.util.Locale.ROOT);
        return u.contains("@") ? Jid.bare(u) : u + "@" + domain;
    }

    // =====================================================================================================
    // TLS
    // =====================================================================================================

    SSLContext sslContext() {
        return sslContext;
    }

    private SSLContext loadOrCreateTls() throws Exception {
        File ks = new File(dir, "keystore.p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (ks.isFile()) {
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
        } else {
            store = createKeyStore(ks);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** A self-signed certificate for the names the app connects to; writes keystore.p12 and truststore.jks. */
    private KeyStore createKeyStore(File ks) throws Exception {
        dir.mkdirs();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        X500Name name = new X500Name("CN=localhost, O=Stub XMPP server");
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                // fixed, wide validity: the shipped certificate must hold whatever the machine's clock says
                Date.from(Instant.parse("2000-01-01T00:00:00Z")), Date.from(Instant.parse("2099-12-31T00:00:00Z")),
                name, kp.getPublic());
        List<GeneralName> names = new ArrayList<>();
        for (String dns : new String[] {domain, "client-prod.chat.example", "users.chat.example", "media-api.example", StoreServer.HOST,
                Pockets.DOMAIN, Mpesa.DOMAIN}) {
            names.add(new GeneralName(GeneralName.dNSName, dns));
        }
        names.add(new GeneralName(GeneralName.iPAddress, "127.0.0.1"));
        b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names.toArray(new GeneralName[0])));
        X509Certificate cert = new JcaX509CertificateConverter()
                .getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("stub", kp.getPrivate(), STORE_PASSWORD.toCharArray(), new Certificate[] {cert});
        try (FileOutputStream out = new FileOutputStream(ks)) {
            store.store(out, STORE_PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("stub-xmpp", cert);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "truststore.jks"))) {
            trust.store(out, STORE_PASSWORD.toCharArray());
        }
        log("wrote a new self-signed certificate to " + ks + " and " + new File(dir, "truststore.jks"));
        return store;
    }

    // =====================================================================================================
    // Connections
    // =====================================================================================================

    private void acceptLoop() {
        while (running) {
            try {
                Socket c = serverSocket.accept();
                Session s = new Session(this, c);
                sessions.add(s);
                pool.execute(s);
            } catch (Exception e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    /** A session bound its resource; an older session on the same full JID is replaced. */
    void bound(Session s) {
        Session old;
        synchronized (this) {
            old = online.computeIfAbsent(s.bareJid, k -> new LinkedHashMap<>()).put(s.resource, s);
        }
        if (old != null && old != s) {
            old.kick("conflict");
        }
    }

    /** A connection ended: drop it, broadcast unavailable, re-route messages it had not acknowledged. */
    void closed(Session s, List<El> unacked) {
        sessions.remove(s);
        if (s.fullJid == null) {
            return;
        }
        synchronized (this) {
            Map<String, Session> res = online.get(s.bareJid);
            if (res != null && res.get(s.resource) == s) {
                res.remove(s.resource);
                if (res.isEmpty()) {
                    online.remove(s.bareJid);
                }
            } else {
                return;
            }
            if (s.available) {
                s.available = false;
                El un = new El("presence").attr("type", "unavailable").attr("from", s.fullJid);
                broadcastPresence(s, un);
            }
            lastSeen.put(s.bareJid, System.currentTimeMillis());
            for (El m : unacked) {
                El copy = m.copy();
                copy.attr("to", s.bareJid);
                deliverMessage(copy);
            }
        }
        log("logout: " + s.fullJid);
    }

    // =====================================================================================================
    // Routing
    // =====================================================================================================

    /** A stanza from a client (from already stamped with its full JID). */
    void onStanza(Session s, El st) {
        if (verbose) {
            log(s.fullJid + "->S: " + st.toXml());
        }
        if ("presence".equals(st.name)) {
            synchronized (this) {
                onPresence(s, st);
            }
            return;
        }
        deliver(st);
    }

    /** Routes a stanza by its `to` (from a client, a component or the server). */
    void deliver(El st) {
        String to = st.attr("to");
        String toDomain = Jid.domain(to);
        Component c = toDomain == null ? null : components.get(toDomain);
        if (c != null) {
            c.handle(st);
            return;
        }
        synchronized (this) {
            if (to == null || to.equalsIgnoreCase(domain)) {
                toServer(st);
            } else if (domain.equalsIgnoreCase(toDomain)) {
                toUser(st);
            } else if (!"error".equals(st.attr("type")) && !"result".equals(st.attr("type"))) {
                if (!"presence".equals(st.name)) {
                    deliver(error(st, toDomain, "cancel", "remote-server-not-found"));
                }
            }
        }
    }

    private void toServer(El st) {
        if ("iq".equals(st.name)) {
            serverIq(st, null);
        }
        // messages and presences to the domain itself: nothing to do
    }

    private void toUser(El st) {
        String to = st.attr("to");
        String bare = Jid.bare(to);
        String res = Jid.resource(to);
        switch (st.name) {
            case "message":
                deliverMessage(st);
                break;
            case "presence":
                for (Session s : res != null ? sessionList(bare, res) : availableSessions(bare)) {
                    s.send(st);
                }
                break;
            default: // iq
                if (res == null) {
                    serverIq(st, bare);
                } else {
                    List<Session> l = sessionList(bare, res);
                    if (!l.isEmpty()) {
                        l.get(0).send(st);
                    } else if (isRequest(st)) {
                        deliver(error(st, to, "cancel", "service-unavailable"));
                    }
                }
        }
    }

    /** A message to a user: the addressed resource, else every available resource, else offline storage. */
    void deliverMessage(El m) {
        String to = m.attr("to");
        String bare = Jid.bare(to);
        String res = Jid.resource(to);
        String type = m.attr("type") == null ? "normal" : m.attr("type");
        archive(m);
        if (res != null) {
            List<Session> l = sessionList(bare, res);
            if (!l.isEmpty()) {
                l.get(0).send(m);
                return;
            }
        }
        List<Session> targets = availableSessions(bare);
        if (!targets.isEmpty()) {
            for (Session s : targets) {
                s.send(m);
            }
            return;
        }
        if ("error".equals(type) || "headline".equals(type)
                || m.first("body") == null && m.firstNs("http://jabber.org/protocol/chatstates") != null) {
            return; // not stored offline: errors, headlines, bare chat states
        }
        El stored = m.copy();
        if (stored.first("delay", DELAY) == null) {
            stored.sub("delay", DELAY).attr("from", domain).attr("stamp", Instant.now().toString());
        }
        offline.computeIfAbsent(bare, k -> new ArrayList<>()).add(stored);
        // Enabling push only leads to this log line and a wouldPush entry. No publish is ever sent
        // to the registered push service, whereas a server implementing XEP-0357 sends a
        // notification to that service for each message it stores offline.
        if (pushRegistrations.containsKey(bare)) {
            String line = "would push to " + bare + " (" + pushRegistrations.get(bare).attr("node") + "): " + stored.toXml();
            wouldPush.add(line);
            log(line);
        }
    }

    private List<Session> sessionList(String bare, String res) {
        Map<String, Session> m = online.get(bare);
        Session s = m == null ? null : m.get(res);
        return s == null || s.isClosed() ? Collections.emptyList() : Collections.singletonList(s);
    }

    List<Session> availableSessions(String bare) {
        Map<String, Session> m = online.get(bare);
        List<Session> out = new ArrayList<>();
        if (m != null) {
            for (Session s : m.values()) {
                if (s.available && !s.isClosed()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private Collection<Session> boundSessions(String bare) {
        Map<String, Session> m = online.get(bare);
        return m == null ? Collections.emptyList() : new ArrayList<>(m.values());
    }

    // =====================================================================================================
    // Presence and roster (RFC 6121)
    // =====================================================================================================

    static final class RosterItem {
        final String jid;
        String name;
        String subscription = "none";
        boolean ask;
        final List<String> groups = new ArrayList<>();

        RosterItem(String jid) {
            this.jid = jid;
        }

        boolean to() {
            return "to".equals(subscription) || "both".equals(subscription);
        }

        boolean from() {
            return "from".equals(subscription) || "both".equals(subscription);
        }

        void set(boolean to, boolean from) {
            subscription = to && from ? "both" : to ? "to" : from ? "from" : "none";
        }

        El toEl() {
            El i = new El("item").attr("jid", jid).attr("subscription", subscription).attr("name", name);
            if (ask) {
                i.attr("ask", "subscribe");
            }
            for (String g : groups) {
                i.sub("group").text(g);
            }
            return i;
        }
    }

    private Map<String, RosterItem> roster(String bare) {
        return rosters.computeIfAbsent(bare, k -> new LinkedHashMap<>());
    }

    private RosterItem item(String owner, String contact) {
        return roster(owner).computeIfAbsent(contact, RosterItem::new);
    }

    private void pushRoster(String owner, RosterItem item, boolean removed) {
        for (Session s : boundSessions(owner)) {
            El iq = new El("iq").attr("type", "set").attr("id", "push-" + UUID.randomUUID()).attr("to", s.fullJid);
            El i = item.toEl();
            if (removed) {
                i.attr("subscription", "remove");
                i.attrs.remove("ask");
            }
            iq.sub("query", ROSTER).add(i);
            s.send(iq);
        }
    }

    private void onPresence(Session s, El p) {
        String type = p.attr("type");
        String to = p.attr("to");
        if (to == null || Jid.bare(to).equals(s.bareJid) && Jid.resource(to) == null && type == null) {
            if (type == null) {
                boolean initial = !s.available;
                s.available = true;
                p.attrs.remove("to");
                s.presence = p;
                broadcastPresence(s, p);
                if (initial) {
                    afterInitialPresence(s);
                }
            } else if ("unavailable".equals(type)) {
                s.available = false;
                p.attrs.remove("to");
                broadcastPresence(s, p);
                lastSeen.put(s.bareJid, System.currentTimeMillis());
            }
            return;
        }
        String contact = Jid.bare(to);
        if (type == null || "unavailable".equals(type)) {
            deliverDirected(p);
            return;
        }
        switch (type) {
            case "subscribe":
                subscribe(s.bareJid, contact);
                break;
            case "subscribed":
                subscribed(s.bareJid, contact);
                break;
            case "unsubscribe":
                unsubscribe(s.bareJid, contact);
                break;
            case "unsubscribed":
                unsubscribed(s.bareJid, contact);
                break;
            case "probe":
                RosterItem i = roster(contact).get(s.bareJid);
                if (i != null && i.from()) {
                    for (Session c : availableSessions(contact)) {
                        El pr = c.presence.copy().attr("from", c.fullJid).attr("to", s.fullJid);
                        s.send(pr);
                    }
                }
                break;
            default:
                deliverDirected(p);
        }
    }

    private void deliverDirected(El p) {
        String toDomain = Jid.domain(p.attr("to"));
        if (domain.equalsIgnoreCase(toDomain)) {
            toUser(p);
        } else if (components.containsKey(toDomain)) {
            components.get(toDomain).handle(p);
        }
    }

    /** Sends a user's own presence to its other resources and to contacts subscribed to it. */
    private void broadcastPresence(Session s, El p) {
        List<String> targets = new ArrayList<>();
        targets.add(s.bareJid);
        for (RosterItem i : roster(s.bareJid).values()) {
            if (i.from()) {
                targets.add(i.jid);
            }
        }
        for (String t : targets) {
            for (Session c : availableSessions(t)) {
                if (c == s) {
                    continue;
                }
                El copy = p.copy().attr("from", s.fullJid).attr("to", c.fullJid);
                c.send(copy);
            }
        }
    }

    private void afterInitialPresence(Session s) {
        for (RosterItem i : roster(s.bareJid).values()) {
            if (i.to()) {
                for (Session c : availableSessions(i.jid)) {
                    s.send(c.presence.copy().attr("from", c.fullJid).attr("to", s.fullJid));
                }
            }
        }
        for (Session own : availableSessions(s.bareJid)) {
            if (own != s) {
                s.send(own.presence.copy().attr("from", own.fullJid).attr("to", s.fullJid));
            }
        }
        Map<String, El> pending = pendingSubscriptions.get(s.bareJid);
        if (pending != null) {
            for (El sub : pending.values()) {
                s.send(sub);
            }
        }
        List<El> stored = offline.remove(s.bareJid);
        if (stored != null) {
            for (El m : stored) {
                m.attr("to", s.bareJid);
                s.send(m);
            }
        }
    }

    private void subscribe(String from, String contact) {
        RosterItem mine = item(from, contact);
        if (!mine.to()) {
            mine.ask = true;
        }
        pushRoster(from, mine, false);
        RosterItem theirs = roster(contact).get(from);
        if (theirs != null && theirs.from()) {
            subscribed(contact, from);
            return;
        }
        El p = new El("presence").attr("type", "subscribe").attr("from", from).attr("to", contact);
        pendingSubscriptions.computeIfAbsent(contact, k -> new LinkedHashMap<>()).put(from, p);
        for (Session c : availableSessions(contact)) {
            c.send(p);
        }
    }

    private void subscribed(String from, String contact) {
        Map<String, El> pending = pendingSubscriptions.get(from);
        if (pending != null) {
            pending.remove(contact);
        }
        RosterItem mine = item(from, contact);
        mine.set(mine.to(), true);
        pushRoster(from, mine, false);
        RosterItem theirs = item(contact, from);
        theirs.set(true, theirs.from());
        theirs.ask = false;
        pushRoster(contact, theirs, false);
        El p = new El("presence").attr("type", "subscribed").attr("from", from).attr("to", contact);
        for (Session c : availableSessions(contact)) {
            c.send(p);
        }
        for (Session mineS : availableSessions(from)) {
            for (Session c : availableSessions(contact)) {
                c.send(mineS.presence.copy().attr("from", mineS.fullJid).attr("to", c.fullJid));
            }
        }
    }

    private void unsubscribe(String from, String contact) {
        RosterItem mine = item(from, contact);
        mine.set(false, mine.from());
        mine.ask = false;
        pushRoster(from, mine, false);
        RosterItem theirs = roster(contact).get(from);
        if (theirs != null) {
            theirs.set(theirs.to(), false);
            pushRoster(contact, theirs, false);
        }
        El p = new El("presence").attr("type", "unsubscribe").attr("from", from).attr("to", contact);
        for (Session c : availableSessions(contact)) {
            c.send(p);
        }
    }

    private void unsubscribed(String from, String contact) {
        Map<String, El> pending = pendingSubscriptions.get(from);
        if (pending != null) {
            pending.remove(contact);
        }
        RosterItem mine = item(from, contact);
        mine.set(mine.to(), false);
        pushRoster(from, mine, false);
        RosterItem theirs = roster(contact).get(from);
        if (theirs != null) {
            theirs.set(false, theirs.from());
            theirs.ask = false;
            pushRoster(contact, theirs, false);
        }
        El p = new El("presence").attr("type", "unsubscribed").attr("from", from).attr("to", contact);
        for (Session c : availableSessions(contact)) {
            c.send(p);
            for (Session mineS : availableSessions(from)) {
                c.send(new El("presence").attr("type", "unavailable").attr("from", mineS.fullJid).attr("to", c.fullJid));
            }
        }
    }

    private void rosterIq(El iq, String owner) {
        El q = iq.first("query", ROSTER);
        if ("get".equals(iq.attr("type"))) {
            El r = iqResult(iq, null);
            El rq = r.sub("query", ROSTER);
            for (RosterItem i : roster(owner).values()) {
                rq.add(i.toEl());
            }
            deliverReply(r);
            return;
        }
        for (El e : q.elements("item")) {
            String jid = Jid.bare(e.attr("jid"));
            if ("remove".equals(e.attr("subscription"))) {
                RosterItem i = roster(owner).remove(jid);
                if (i != null) {
                    if (i.to() || i.ask) {
                        unsubscribe(owner, jid);
                    }
                    if (i.from()) {
                        unsubscribed(owner, jid);
                    }
                    roster(owner).remove(jid);
                    pushRoster(owner, i, true);
                }
                continue;
            }
            RosterItem i = item(owner, jid);
            i.name = e.attr("name");
            i.groups.clear();
            for (El g : e.elements("group")) {
                i.groups.add(g.text());
            }
            pushRoster(owner, i, false);
        }
        deliverReply(iqResult(iq, null));
    }

    // =====================================================================================================
    // Server IQs (to the domain, or to a user's bare JID answered on the user's behalf)
    // =====================================================================================================

    private void serverIq(El iq, String userBare) {
        if (!isRequest(iq)) {
            return; // results/errors to the server: answers to pushes
        }
        String requester = Jid.bare(iq.attr("from"));
        String owner = userBare != null ? userBare : requester;
        El child = iq.firstElement();
        String ns = child == null ? "" : child.ns;
        String type = iq.attr("type");
        String from = iq.attr("to") != null ? iq.attr("to") : domain;
        switch (ns == null ? "" : ns) {
            case ROSTER:
                if (userBare == null || userBare.equals(requester)) {
                    rosterIq(iq, requester);
                } else {
                    deliverReply(error(iq, from, "auth", "forbidden"));
                }
                return;
            case "vcard-temp":
                if ("set".equals(type)) {
                    vcards.put(requester, child.copy());
                    deliverReply(iqResult(iq, from));
                } else {
                    El r = iqResult(iq, from);
                    El card = vcards.get(owner);
                    r.add(card != null ? card.copy() : new El("vCard", "vcard-temp"));
                    deliverReply(r);
                }
                return;
            case "jabber:iq:last":
                long seconds;
                if (userBare == null) {
                    seconds = (System.currentTimeMillis() - startedAt) / 1000;
                } else if (!availableSessions(owner).isEmpty()) {
                    seconds = 0;
                } else if (lastSeen.containsKey(owner)) {
                    seconds = (System.currentTimeMillis() - lastSeen.get(owner)) / 1000;
                } else if (accounts.exists(Jid.local(owner))) {
                    seconds = (System.currentTimeMillis() - startedAt) / 1000;
                } else {
                    deliverReply(error(iq, from, "cancel", "item-not-found"));
                    return;
                }
                El r = iqResult(iq, from);
                r.sub("query", "jabber:iq:last").attr("seconds", seconds);
                deliverReply(r);
                return;
            case "urn:xmpp:ping":
                deliverReply(iqResult(iq, from));
                return;
            case DISCO_INFO:
                deliverReply(discoInfo(iq, userBare, from, child.attr("node")));
                return;
            case DISCO_ITEMS:
                deliverReply(discoItems(iq, userBare, from));
                return;
            case "urn:xmpp:push:0":
                if ("enable".equals(child.name)) {
                    pushRegistrations.put(requester, child.copy());
                    log("push enabled for " + requester + ": " + child.toXml());
                } else {
                    pushRegistrations.remove(requester);
                }
                deliverReply(iqResult(iq, from));
                return;
            case PUBSUB:
            case PUBSUB + "#owner":
                pepIq(iq, child, owner, requester, from);
                return;
            case MAM:
                if ("get".equals(type)) {
                    deliverReply(mamForm(iq, from));
                } else {
                    mamQuery(iq, child, archives.getOrDefault(owner, Collections.emptyList()), owner);
                }
                return;
            default:
                if (ns != null && ns.startsWith(Pockets.NS)) {
                    pockets.handle(iq);
                    return;
                }
                deliverReply(error(iq, from, "cancel", "service-unavailable"));
        }
    }

    private El discoInfo(El iq, String userBare, String from, String node) {
        El r = iqResult(iq, from);
        El q = r.sub("query", DISCO_INFO);
        if (node != null) {
            q.attr("node", node);
        }
        if (userBare == null) {
            q.sub("identity").attr("category", "server").attr("type", "im").attr("name", "stub XMPP server");
            q.sub("identity").attr("category", "pubsub").attr("type", "pep");
            for (String f : new String[] {DISCO_INFO, DISCO_ITEMS, "urn:xmpp:ping", "vcard-temp", "jabber:iq:last",
                    MAM, "urn:xmpp:push:0", PUBSUB, PUBSUB + "#publish", PUBSUB + "#auto-create",
                    "msgoffline", ROSTER, Session.SM}) {
                q.sub("feature").attr("var", f);
            }
            return r;
        }
        if (node != null) {
            Map<String, LinkedHashMap<String, El>> nodes = pep.get(userBare);
            if (nodes == null || !nodes.containsKey(node)) {
                return error(iq, from, "cancel", "item-not-found");
            }
            q.sub("identity").attr("category", "pubsub").attr("type", "leaf");
            q.sub("feature").attr("var", PUBSUB);
            return r;
        }
        q.sub("identity").attr("category", "account").attr("type", "registered");
        q.sub("identity").attr("category", "pubsub").attr("type", "pep");
        q.sub("feature").attr("var", DISCO_INFO);
        q.sub("feature").attr("var", PUBSUB);
        q.sub("feature").attr("var", MAM);
        return r;
    }

    private El discoItems(El iq, String userBare, String from) {
        El r = iqResult(iq, from);
        El q = r.sub("query", DISCO_ITEMS);
        if (userBare == null) {
            for (String c : mucDomain.split(",")) {
                q.sub("item").attr("jid", c.trim());
            }
            for (String c : new String[] {Pockets.DOMAIN, Mpesa.DOMAIN, "pubsub." + domain}) {
                q.sub("item").attr("jid", c);
            }
        } else {
            Map<String, LinkedHashMap<String, El>> nodes = pep.get(userBare);
            if (nodes != null) {
                for (String n : nodes.keySet()) {
                    q.sub("item").attr("jid", userBare).attr("node", n);
                }
            }
        }
        return r;
    }

    /** The push service pubsub.localhost (XEP-0357 app server side): answers every request, records nothing else. */
    private void pushService(El st) {
        if ("iq".equals(st.name) && isRequest(st)) {
            synchronized (this) {
                El info = st.first("query", DISCO_INFO);
                deliverReply(info != null ? componentInfo(st, "pubsub", "push", "push service", "urn:xmpp:push:0")
                        : iqResult(st, st.attr("to")));
            }
        }
    }

    /** disco#info answer of a component: one identity and its features. */
    static El componentInfo(El iq, String category, String type, String name, String... features) {
        El r = iqResult(iq, iq.attr("to"));
        El q = r.sub("query", DISCO_INFO);
        q.sub("identity").attr("category", category).attr("type", type).attr("name", name);
        q.sub("feature").attr("var", DISCO_INFO);
        for (String f : features) {
            q.sub("feature").attr("var", f);
        }
        return r;
    }

    // ----- PEP (XEP-0163): per-user nodes, open access, auto-create on publish -----

    private void pepIq(El iq, El ps, String owner, String requester, String from) {
        Map<String, LinkedHashMap<String, El>> nodes = pep.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        boolean mine = owner.equals(requester);
        for (El op : ps.elements()) {
            String node = op.attr("node");
            switch (op.name) {
                case "publish": {
                    if (!mine) {
                        deliverReply(error(iq, from, "auth", "forbidden"));
                        return;
                    }
                    LinkedHashMap<String, El> items = nodes.computeIfAbsent(node, k -> new LinkedHashMap<>());
                    El item = op.first("item");
                    if (item == null) {
                        item = new El("item");
                    }
                    String id = item.attr("id") != null ? item.attr("id") : UUID.randomUUID().toString();
                    item = item.copy().attr("id", id);
                    items.remove(id);
                    items.put(id, item);
                    // Node configuration is never read (see publish-options below). Whatever a
                    // client configures, each node keeps its 20 newest items, and the oldest
                    // insertion is dropped first: publishing a 21st item removes the first one
                    // kept.
                    while (items.size() > 20) {
                        Iterator<String> it = items.keySet().iterator();
                        it.next();
                        it.remove();
                    }
                    El r = iqResult(iq, from);
                    r.sub("pubsub", PUBSUB).sub("publish").attr("node", node).sub("item").attr("id", id);
                    deliverReply(r);
                    pepNotify(owner, node, item);
                    return;
                }
                case "create":
                    if (mine) {
                        nodes.computeIfAbsent(node, k -> new LinkedHashMap<>());
                    }
                    deliverReply(iqResult(iq, from));
                    return;
                case "items": {
                    LinkedHashMap<String, El> items = nodes.get(node);
                    if (items == null) {
                        deliverReply(error(iq, from, "cancel", "item-not-found"));
                        return;
                    }
                    El r = iqResult(iq, from);
                    El out = r.sub("pubsub", PUBSUB).sub("items").attr("node", node);
                    List<El> wanted = op.elements("item");
                    for (El it : items.values()) {
                        boolean take = wanted.isEmpty();
                        for (El w : wanted) {
                            take |= it.attr("id").equals(w.attr("id"));
                        }
                        if (take) {
                            out.add(it.copy());
                        }
                    }
                    deliverReply(r);
                    return;
                }
                case "retract": {
                    LinkedHashMap<String, El> items = nodes.get(node);
                    // An unknown node, an unknown item id or a requester who is not the owner
                    // still gets an empty result, and nothing is removed. XEP-0060 answers these
                    // cases with item-not-found or forbidden.
                    if (items != null && mine) {
                        for (El w : op.elements("item")) {
                            items.remove(w.attr("id"));
                        }
                    }
                    deliverReply(iqResult(iq, from));
                    return;
                }
                case "delete":
                    // A missing node, or a requester who is not the owner, still gets a result and
                    // nothing is deleted. XEP-0060 answers a delete of a node that does not exist
                    // with item-not-found, and a non-owner with forbidden.
                    if (mine) {
                        nodes.remove(node);
                    }
                    deliverReply(iqResult(iq, from));
                    return;
                // Publish options, node configuration and subscription options are skipped, so
                // publish-options preconditions are never checked. XEP-0060 fails a publish whose
                // preconditions do not match the node with precondition-not-met. A publish that
                // comes before these children returns first, so they are not even reached.
                case "publish-options":
                case "configure":
                case "options":
                    continue;
                default:
                    // Other operations, such as subscribe, subscriptions or affiliations, fall
                    // through to the bare result below. They change nothing and return no payload,
                    // whereas XEP-0060 answers a successful subscribe with a subscription element.
                    break;
            }
        }
        deliverReply(iqResult(iq, from));
    }

    private void pepNotify(String owner, String node, El item) {
        List<String> targets = new ArrayList<>();
        targets.add(owner);
        for (RosterItem i : roster(owner).values()) {
            if (i.from()) {
                targets.add(i.jid);
            }
        }
        for (String t : targets) {
            for (Session s : availableSessions(t)) {
                El m = new El("message").attr("type", "headline").attr("from", owner).attr("to", s.fullJid)
                        .attr("id", UUID.randomUUID().toString());
                // Every event is sent to each available session of the owner and of every contact
                // with a from subscription, for any node. XEP-0163 sends PEP notifications only to
                // entities whose entity capabilities advertise the node's +notify feature.
                m.sub("event", PUBSUB + "#event").sub("items").attr("node", node).add(item.copy());
                s.send(m);
            }
        }
    }

    // ----- MAM (XEP-0313, urn:xmpp:mam:1): in-memory archives of 1:1 messages (and rooms, by MucLight) -----

    static final class Archived {
        final String id = UUID.randomUUID().toString();
        final String stamp = Instant.now().toString();
        final String with;
        final El message;

        Archived(String with, El message) {
            this.with = with;
            this.message = message;
        }
    }

    private void archive(El m) {
        String type = m.attr("type");
        if (!("chat".equals(type) || "normal".equals(type) || type == null) || m.first("body") == null) {
            return;
        }
        String from = Jid.bare(m.attr("from"));
        String to = Jid.bare(m.attr("to"));
        if (from == null || !domain.equals(Jid.domain(from))) {
            return;
        }
        El copy = m.copy();
        archives.computeIfAbsent(from, k -> new ArrayList<>()).add(new Archived(to, copy));
        archives.computeIfAbsent(to, k -> new ArrayList<>()).add(new Archived(from, copy));
    }

    El mamForm(El iq, String from) {
        El r = iqResult(iq, from);
        El x = r.sub("query", MAM).sub("x", "jabber:x:data").attr("type", "form");
        x.sub("field").attr("var", "FORM_TYPE").attr("type", "hidden").sub("value").text(MAM);
        x.sub("field").attr("var", "with").attr("type", "jid-single");
        x.sub("field").attr("var", "start").attr("type", "text-single");
        x.sub("field").attr("var", "end").attr("type", "text-single");
        return r;
    }

    /** Answers a MAM query from an archive: result messages, then the IQ result with fin. */
    void mamQuery(El iq, El query, List<Archived> archive, String archiveJid) {
        String with = null;
        String start = null;
        String end = null;
        El x = query.first("x", "jabber:x:data");
        if (x != null) {
            for (El f : x.elements("field")) {
                String v = f.childText("value");
                if ("with".equals(f.attr("var"))) {
                    with = Jid.bare(v);
                } else if ("start".equals(f.attr("var"))) {
                    start = v;
                } else if ("end".equals(f.attr("var"))) {
                    end = v;
                }
            }
        }
        List<Archived> hits = new ArrayList<>();
        for (Archived a : archive) {
            if (with != null && !with.equals(a.with)) {
                continue;
            }
            if (start != null && Instant.parse(a.stamp).isBefore(Instant.parse(start))) {
                continue;
            }
            if (end != null && Instant.parse(a.stamp).isAfter(Instant.parse(end))) {
                continue;
            }
            hits.add(a);
        }
        int count = hits.size();
        El set = query.first("set", "http://jabber.org/protocol/rsm");
        boolean complete = true;
        if (set != null) {
            String after = set.childText("after");
            El before = set.first("before");
            if (after != null) {
                // An after id that is not among the hits is ignored, and paging starts from the
                // first hit. The same goes for an unknown before id, which leaves the list whole
                // before max is applied. XEP-0059 answers an id it cannot find with an
                // item-not-found error.
                int idx = indexOf(hits, after);
                hits = idx < 0 ? hits : new ArrayList<>(hits.subList(idx + 1, hits.size()));
            }
            if (before != null && !before.text().isEmpty()) {
                int idx = indexOf(hits, before.text());
                hits = idx < 0 ? hits : new ArrayList<>(hits.subList(0, idx));
            }
            String maxS = set.childText("max");
            if (maxS != null) {
                int max = Integer.parseInt(maxS.trim());
                if (hits.size() > max) {
                    complete = false;
                    hits = before != null ? new ArrayList<>(hits.subList(hits.size() - max, hits.size()))
                            : new ArrayList<>(hits.subList(0, max));
                }
            }
        }
        String to = iq.attr("from");
        for (Archived a : hits) {
            El m = new El("message").attr("from", archiveJid).attr("to", to).attr("id", UUID.randomUUID().toString());
            El res = m.sub("result", MAM).attr("queryid", query.attr("queryid")).attr("id", a.id);
            El fw = res.sub("forwarded", "urn:xmpp:forward:0");
            fw.sub("delay", DELAY).attr("stamp", a.stamp);
            fw.add(a.message.copy());
            deliverReply(m);
        }
        El r = iqResult(iq, archiveJid);
        El fin = r.sub("fin", MAM).attr("complete", String.valueOf(complete));
        El rs = fin.sub("set", "http://jabber.org/protocol/rsm");
        if (!hits.isEmpty()) {
            rs.sub("first").text(hits.get(0).id);
            rs.sub("last").text(hits.get(hits.size() - 1).id);
        }
        rs.sub("count").text(String.valueOf(count));
        deliverReply(r);
    }

    private static int indexOf(List<Archived> l, String id) {
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    // =====================================================================================================
    // Helpers
    // =====================================================================================================

    /** Sends a reply (or any stanza for a user) while holding the lock. */
    void deliverReply(El st) {
        if ("message".equals(st.name)) {
            deliverMessage(st);
        } else {
            toUser(st);
        }
    }

    static boolean isRequest(El iq) {
        String t = iq.attr("type");
        return "get".equals(t) || "set".equals(t);
    }

    /** An empty IQ result to a request; from = the given address, else the request's `to`. */
    static El iqResult(El req, String from) {
        El r = new El("iq").attr("type", "result").attr("id", req.attr("id")).attr("to", req.attr("from"));
        r.attr("from", from != null ? from : req.attr("to"));
        return r;
    }

    static El iqError(El req, String from, String type, String condition) {
        return error(req, from, type, condition);
    }

    /** An error reply to a stanza (same name and id, original children kept for IQs). */
    static El error(El req, String from, String type, String condition) {
        El r = new El(req.name).attr("type", "error").attr("id", req.attr("id")).attr("to", req.attr("from"))
                .attr("from", from != null ? from : req.attr("to"));
        if ("iq".equals(req.name) && req.firstElement() != null) {
            r.add(req.firstElement().copy());
        }
        r.sub("error").attr("type", type).sub(condition, STANZAS);
        return r;
    }

    static El parse(String xml) throws Exception {
        XmlPullParser p = Session.newParser();
        p.setInput(new StringReader(xml));
        while (p.next() != XmlPullParser.START_TAG) {
            // skip to the element
        }
        El el = El.read(p);
        if (el.ns != null && el.ns.isEmpty()) {
            el.ns = "jabber:client";
        }
        return el;
    }

    void log(String s) {
        System.out.println("[stub-xmpp] " + s);
    }

    /** Accounts: from stub.accounts, and created on first login. */
    static final class Accounts {
        private final Map<String, String> passwords = new HashMap<>();

        Accounts(String spec) {
            for (String e : spec.split(",")) {
                int c = e.indexOf(':');
                if (c > 0) {
                    passwords.put(e.substring(0, c).trim().toLowerCase(java.util.Locale.ROOT), e.substring(c + 1));
                }
            }
        }

        synchronized boolean checkPlain(String user, String password) {
            String u = user.toLowerCase(java.util.Locale.ROOT);
            String known = passwords.get(u);
            // An unknown user name is registered on the spot with whatever password it brings, so
            // the first PLAIN login for a new name always succeeds. A stored empty password, such
            // as the one ensure adds, accepts any password. An XMPP server without
            // auto-registration fails SASL for an unknown account with not-authorized.
            if (known == null) {
                passwords.put(u, password);
                return true;
            }
            return known.isEmpty() || known.equals(password);
        }

        synchronized void ensure(String user) {
            passwords.putIfAbsent(user, "");
        }

        synchronized boolean exists(String user) {
            return user != null && passwords.containsKey(user);
        }
    }
}

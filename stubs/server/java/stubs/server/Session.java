/*
 * Stand-in (not app code): one client connection of the XMPP server stand-in (stubs/server): the stream,
 * STARTTLS (required), SASL EXTERNAL (a certificate-less login signs in as the configured user) and PLAIN,
 * resource binding, the session IQ and XEP-0198 stream management (enable, <r/>/<a/> counting; resumption is
 * answered with <failed/>, so Smack binds again and re-sends what the server had not acknowledged).
 */
package stubs.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLSocket;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class Session implements Runnable {

    static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    static final String SM = "urn:xmpp:sm:3";
    static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";

    private enum Step { RESTART, TLS, END }

    final StubServer server;
    private Socket socket;
    private OutputStream out;
    private final String streamId = UUID.randomUUID().toString();

    private boolean tls;
    private boolean authed;
    String user;
    String bareJid;
    String fullJid;
    String resource;

    /** Set once the client sent its initial (available) presence; the last available presence. */
    boolean available;
    El presence;

    private boolean smEnabled;
    private long inCount;
    private long ackedOut;
    private final ArrayDeque<El> unacked = new ArrayDeque<>();

    private volatile boolean closed;
    private boolean cleanClose;

    Session(StubServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            socket.setTcpNoDelay(true);
            InputStream in = socket.getInputStream();
            out = socket.getOutputStream();
            while (!closed) {
                XmlPullParser p = parser(in);
                if (!openStream(p)) {
                    break;
                }
                Step step = readStanzas(p);
                if (step == Step.END) {
                    break;
                }
                if (step == Step.TLS) {
                    SSLSocket ssl = (SSLSocket) server.sslContext().getSocketFactory()
                            .createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    socket = ssl;
                    in = ssl.getInputStream();
                    synchronized (this) {
                        out = ssl.getOutputStream();
                    }
                    tls = true;
                }
            }
        } catch (Exception e) {
            if (!closed) {
                server.log("connection " + (fullJid != null ? fullJid : socket.getRemoteSocketAddress()) + " ended: "
                        + (e instanceof java.io.EOFException ? "closed by the client" : e.toString()));
            }
        } finally {
            close();
        }
    }

    private static XmlPullParser parser(InputStream in) throws Exception {
        XmlPullParser p = newParser();
        p.setInput(new InputStreamReader(in, StandardCharsets.UTF_8));
        return p;
    }

    /** xpp3's MXParser (Smack's dependency) when present, else whatever the pull parser factory gives. */
    static XmlPullParser newParser() throws Exception {
        XmlPullParser p;
        try {
            p = (XmlPullParser) Class.forName("org.xmlpull.mxp1.MXParser").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            p = XmlPullParserFactory.newInstance().newPullParser();
        }
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        return p;
    }

    /** Reads the client's stream header and answers with ours and the features of the current state. */
    private boolean openStream(XmlPullParser p) throws Exception {
        int ev;
        do {
            ev = p.next();
            if (ev == XmlPullParser.END_DOCUMENT) {
                return false;
            }
        } while (ev != XmlPullParser.START_TAG);
        if (!"stream".equals(p.getName())) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' from='")
                .append(server.domain).append("' id='").append(streamId).append("' version='1.0' xml:lang='en'>");
        sb.append("<stream:features>");
        if (!tls) {
            sb.append("<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>");
        } else if (!authed) {
            sb.append("<mechanisms xmlns='").append(SASL).append("'><mechanism>EXTERNAL</mechanism><mechanism>PLAIN</mechanism></mechanisms>");
        } else {
            sb.append("<bind xmlns='").append(BIND).append("'/>");
            sb.append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'><optional/></session>");
            sb.append("<sm xmlns='").append(SM).append("'/>");
        }
        sb.append("</stream:features>");
        writeRaw(sb.toString());
        return true;
    }

    private Step readStanzas(XmlPullParser p) throws Exception {
        while (true) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG && p.getDepth() == 2) {
                El el = El.read(p);
                Step s = handle(el);
                if (s != null) {
                    return s;
                }
            } else if (ev == XmlPullParser.END_TAG && p.getDepth() == 1) {
                cleanClose = true;
                writeRaw("</stream:stream>");
                return Step.END;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                return Step.END;
            }
        }
    }

    /** Handles one top-level element; returns a step when the stream must restart or end. */
    private Step handle(El el) throws Exception {
        if (!tls) {
            if ("starttls".equals(el.name)) {
                writeRaw("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                return Step.TLS;
            }
            streamError("policy-violation");
            return Step.END;
        }
        if (!authed) {
            if ("auth".equals(el.name) && SASL.equals(el.ns)) {
                return auth(el);
            }
            if ("abort".equals(el.name)) {
                writeRaw("<failure xmlns='" + SASL + "'><aborted/></failure>");
                return null;
            }
            streamError("not-authorized");
            return Step.END;
        }
        if (SM.equals(el.ns)) {
            sm(el);
            return null;
        }
        if (!"message".equals(el.name) && !"presence".equals(el.name) && !"iq".equals(el.name)) {
            return null;
        }
        if (smEnabled) {
            synchronized (this) {
                inCount++;
            }
        }
        if (fullJid == null) {
            if ("iq".equals(el.name) && el.first("bind", BIND) != null) {
                bind(el);
            } else if ("iq".equals(el.name)) {
                send(StubServer.iqError(el, server.domain, "auth", "not-authorized"));
            }
            return null;
        }
        if ("iq".equals(el.name) && el.first("session", "urn:ietf:params:xml:ns:xmpp-session") != null) {
            send(StubServer.iqResult(el, server.domain));
            return null;
        }
        el.attr("from", fullJid);
        server.onStanza(this, el);
        return null;
    }

    private Step auth(El el) throws Exception {
        String mech = el.attr("mechanism");
        String data = el.text().trim();
        byte[] raw = data.isEmpty() || "=".equals(data) ? new byte[0] : Base64.getDecoder().decode(data);
        String who = null;
        if ("EXTERNAL".equals(mech)) {
            // No client certificate: the server's settings name the account (stub.external.user).
            who = server.externalUser;
        } else if ("PLAIN".equals(mech)) {
            // Only the authentication identity (with any @domain cut off) and the password are
            // checked here; the authorization identity in parts[0] is ignored, whereas RFC 4616
            // has the server check that it is permitted for the authenticated user.
            String[] parts = new String(raw, StandardCharsets.UTF_8).split("\0", -1);
            if (parts.length == 3) {
                String authcid = parts[1];
                int at = authcid.indexOf('@');
                if (at >= 0) {
                    authcid = authcid.substring(0, at);
                }
                if (server.accounts.checkPlain(authcid, parts[2])) {
                    who = authcid.toLowerCase(java.util.Locale.ROOT);
                }
            }
        } else {
            writeRaw("<failure xmlns='" + SASL + "'><invalid-mechanism/></failure>");
            return null;
        }
        if (who == null || who.isEmpty()) {
            writeRaw("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return null;
        }
        server.accounts.ensure(who);
        user = who;
        bareJid = who + "@" + server.domain;
        authed = true;
        writeRaw("<success xmlns='" + SASL + "'/>");
        server.log(mech + " login: " + bareJid);
        return Step.RESTART;
    }

    private void bind(El iq) {
        El b = iq.first("bind", BIND);
        String res = b.childText("resource");
        if (res == null || res.trim().isEmpty()) {
            res = "stub-" + UUID.randomUUID().toString().substring(0, 8);
        }
        resource = res.trim();
        fullJid = bareJid + "/" + resource;
        server.bound(this);
        El r = StubServer.iqResult(iq, null);
        r.sub("bind", BIND).sub("jid").text(fullJid);
        send(r);
    }

    private void sm(El el) throws Exception {
        switch (el.name) {
            case "enable":
                synchronized (this) {
                    // counting starts with <enabled/>: nothing else is written in between
                    writeRaw("<enabled xmlns='" + SM + "' id='" + streamId + "'/>");
                    smEnabled = true;
                    inCount = 0;
                }
                break;
            case "r":
                long h;
                synchronized (this) {
                    h = inCount;
                }
                writeRaw("<a xmlns='" + SM + "' h='" + h + "'/>");
                break;
            case "a":
                long n = Long.parseLong(el.attr("h"));
                synchronized (this) {
                    while (ackedOut < n && !unacked.isEmpty()) {
                        unacked.poll();
                        ackedOut++;
                    }
                    ackedOut = Math.max(ackedOut, n);
                }
                break;
            case "resume":
                writeRaw("<failed xmlns='" + SM + "'><item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></failed>");
                break;
            default:
                break;
        }
    }

    /** Sends a stanza to this client (counted and kept until acknowledged when SM is on). */
    void send(El stanza) {
        String xml = stanza.toXml();
        synchronized (this) {
            if (closed) {
                return;
            }
            if (smEnabled) {
                unacked.add(stanza);
                if (unacked.size() > 2000) {
                    unacked.poll();
                    ackedOut++;
                }
            }
            try {
                writeRaw(xml + (smEnabled && "message".equals(stanza.name) ? "<r xmlns='" + SM + "'/>" : ""));
            } catch (Exception e) {
                server.log("write to " + fullJid + " failed: " + e);
                closeSocket();
            }
        }
    }

    private synchronized void writeRaw(String s) throws Exception {
        if (server.verbose) {
            server.log("S->" + (fullJid != null ? fullJid : "?") + ": " + s);
        }
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void streamError(String condition) {
        try {
            writeRaw("<stream:error><" + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
        } catch (Exception ignored) {
            // closing anyway
        }
    }

    /** Ends the stream with a stream error (e.g. conflict when another login takes the resource). */
    void kick(String condition) {
        synchronized (this) {
            streamError(condition);
            cleanClose = true;
        }
        closeSocket();
    }

    private void closeSocket() {
        try {
            socket.close();
        } catch (Exception ignored) {
            // already closed
        }
    }

    void close() {
        List<El> lost = new ArrayList<>();
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            if (!cleanClose) {
                for (El e : unacked) {
                    if ("message".equals(e.name)) {
                        lost.add(e);
                    }
                }
            }
            unacked.clear();
        }
        closeSocket();
        server.closed(this, lost);
    }

    boolean isClosed() {
        return closed;
    }
}

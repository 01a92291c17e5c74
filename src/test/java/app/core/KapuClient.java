/*
 * Starts the stub XMPP server in a child JVM and connects a real Smack TCP client to it, so tests
 * can exchange kapu IQs over a socket. startServer launches the process on a given port, and
 * freePort picks an unused one to pass it. The constructor registers the app's providers before it
 * connects and logs in. send blocks until the matching reply arrives. close disconnects, and
 * AutoCloseable lets tests hold the client in try-with-resources.
 */
package app.core;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * A plain Smack client signed in to the server stand-in with PLAIN (test helper): it sends the
 * app's own kapu IQs, whose replies the app's providers (XmppProviders) parse.
 */
final class KapuClient implements AutoCloseable {
    final XMPPTCPConnection connection;

    /** Starts the server stand-in in its own JVM (beside Robolectric its TLS fails) on a free port. */
    static Process startServer(int port) throws Exception {
        // The child JVM reuses the test classpath, and its merged standard and error output goes
        // to target/kapu-server.log.
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dstub.dir=stubs/server", "-Dstub.https.port=0", "-Dstub.xmpp.port=" + port, "stubs.server.StubServer")
                .redirectErrorStream(true).redirectOutput(new java.io.File("target/kapu-server.log")).start();
        // Readiness is polled by opening a TCP connection, up to 100 tries 100 ms apart (about ten
        // seconds); the first accepted connection means the server is listening.
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                return server;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        // On timeout the child process is destroyed so it does not outlive the failed test.
        server.destroy();
        throw new AssertionError("the server stand-in did not start");
    }

    static int freePort() throws java.io.IOException {
        // Binding port 0 lets the operating system pick an unused port; the socket closes on
        // return so the server can bind that port.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    KapuClient(int port, String user) throws Exception {
        // Registered before connecting, so that replies arriving on this connection are parsed by
        // the app's providers.
        XmppProviders.register();
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost")
                .setHostAddress(java.net.InetAddress.getByName("127.0.0.1"))
                .setCustomSSLContext(javax.net.ssl.SSLContext.getDefault())
                .setPort(port)
                .setHostnameVerifier((host, session) -> true)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setUsernameAndPassword(user, "secret")
                .setResource("test")
                .build();
        connection = new XMPPTCPConnection(config);
        connection.connect().login();
    }

    @SuppressWarnings("unchecked")
    <T extends IQ> T send(IQ iq) throws Exception {
        // The collector is created before the IQ is sent, so a fast reply is not missed;
        // nextResultOrThrow waits up to the reply timeout and throws on an error reply, and the
        // unchecked cast fails only where the caller uses T.
        return (T) connection.createStanzaCollectorAndSend(iq).nextResultOrThrow();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}

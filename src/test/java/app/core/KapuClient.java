package app.core;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import stubs.server.StubServer;

/**
 * A plain Smack client signed in to the server stand-in with PLAIN (test helper): it sends the
 * app's own kapu IQs, whose replies the app's providers (XmppProviders) parse.
 */
final class KapuClient implements AutoCloseable {
    final XMPPTCPConnection connection;

    KapuClient(StubServer server, String user) throws Exception {
        XmppProviders.register();
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(server.domain())
                .setHost("127.0.0.1")
                .setPort(server.port())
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
        return (T) connection.createStanzaCollectorAndSend(iq).nextResultOrThrow();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}

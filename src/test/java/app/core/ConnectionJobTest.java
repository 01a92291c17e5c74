package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection job: the app's XmppConnectionManager logs in to the server stand-in (run in its
 * own JVM, as the README starts it), a second user with a plain Smack client reaches it, and the
 * app's connection comes back after the stand-in restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionJobTest {
    private Process server;

    private void startServer() throws Exception {
        server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dstub.dir=stubs/server", "-Dstub.https.port=0", "stubs.server.StubServer")
                .redirectErrorStream(true).redirectOutput(new File("target/connection-job-server.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 5222)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the server stand-in did not start");
    }

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    private static void awaitLogin(XmppConnectionManager manager) throws InterruptedException {
        for (int i = 0; i < 200 && (manager.connection == null || !manager.connection.isAuthenticated()); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void theAppLogsInReceivesASecondUsersMessageAndComesBackAfterARestart() throws Exception {
        startServer();
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        manager.connect();
        awaitLogin(manager);
        assertTrue(manager.connection.isAuthenticated());
        assertEquals("254700000001@localhost", manager.connection.getUser().asBareJid().toString());

        BlockingQueue<Message> received = new ArrayBlockingQueue<>(4);
        manager.connection.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
        XMPPTCPConnection second = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddress(java.net.InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword("254711111111", "secret")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(SSLContext.getDefault())
                .build());
        second.connect().login();
        ChatManager.getInstanceFor(second).chatWith(JidCreate.entityBareFrom("254700000001@localhost")).send("habari");
        Message message = received.poll(10, TimeUnit.SECONDS);
        assertEquals("habari", message.getBody());
        second.disconnect();

        server.destroy();
        server.waitFor();
        startServer();
        Thread.sleep(1000);
        awaitLogin(manager);
        assertTrue(manager.connection.isAuthenticated());
    }
}

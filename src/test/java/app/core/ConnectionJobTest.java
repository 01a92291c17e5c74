/*
 * Runs a real login against a chat server process. The app's XmppConnectionManager singleton
 * connects and authenticates, and a second user on a plain Smack XMPPTCPConnection sends a message
 * that the app's connection receives. After the server process is killed and started again, the
 * same manager must be authenticated once more. @After stops whichever process the field holds at
 * the end.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;


import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.chat.ChatTestSupport;

/**
 * The connection job: the app's XmppConnectionManager logs in to the server stand-in (run in its
 * own JVM, as the README starts it), a second user with a plain Smack client reaches it, and the
 * app's connection comes back after the stand-in restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionJobTest {
    private Process server;

    private void startServer() throws Exception {
        server = ChatTestSupport.startServer("target/connection-job-server.log");
    }

    @After
    public void stopServer() throws InterruptedException {
        ChatTestSupport.stopServer(server);
    }

    /**
     * Polls every 100 ms for at most 200 rounds, about 20 seconds; on timeout it returns quietly
     * and leaves the failure to the assertion that follows.
     */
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
        // The listener is attached to the connection object present now; the queue holds four
        // messages, and add throws if it is full.
        manager.connection.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
        XMPPTCPConnection second = ChatTestSupport.secondUser("254711111111");
        second.connect().login();
        ChatManager.getInstanceFor(second).chatWith(JidCreate.entityBareFrom("254700000001@localhost")).send("habari");
        // poll returns null after ten seconds with no message, so getBody then throws rather than
        // the test hanging.
        Message message = received.poll(10, TimeUnit.SECONDS);
        assertEquals("habari", message.getBody());
        second.disconnect();

        // destroy followed by waitFor ensures the old process has exited before startServer puts a
        // new one in the same field.
        server.destroy();
        server.waitFor();
        startServer();
        // A one-second pause before polling gives the new process time to start; awaitLogin then
        // allows up to about 20 more seconds.
        Thread.sleep(1000);
        awaitLogin(manager);
        assertTrue(manager.connection.isAuthenticated());
    }
}

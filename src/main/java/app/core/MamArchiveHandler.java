/*
 * Pulls the server's message archive and routes each archived message to the chat or group
 * handler. The constructor resolves the shared database, creating it on the application object if
 * it is still null, and keeps the two handlers that MamMessageDispatcher later reads directly.
 * getMamMessages queues work on the background executor, queries the archive, unwraps forwarded
 * stanzas into plain messages and runs a MamMessageDispatcher on that same background thread.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class MamArchiveHandler {

    BongaDatabase database;
    /**
     * Package-private so MamMessageDispatcher can reach both handlers through this object.
     */
    ChatMessageHandler chatHandler;
    GroupMessageListener groupHandler;

    public MamArchiveHandler(ChatMessageHandler chatHandler,
                             GroupMessageListener groupHandler) {

        final BongaApplication application = BongaApplication.getInstance();
        // Creates the database on the application singleton so that later readers of
        // application.database get the same instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        this.chatHandler = chatHandler;
        this.groupHandler = groupHandler;
    }

    /**
     * Fetches the messages the server archived (MAM, the last 100) on a background thread and
     * hands them to the chat and group handlers flagged ARCHIVED; the handlers skip stored ones.
     * A server without MAM, or a failed query, is only logged.
     */
    public void getMamMessages(final XMPPTCPConnection connection) {
        AppExecutors.getInstance().backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MamManager mamManager = MamManager.getInstanceFor(connection);
                    if (!mamManager.isSupported()) {
                        Logger2.info("mam: not supported by the server");
                        return;
                    }
                    List<Message> messages = new ArrayList<>();
                    // Forwarded entries whose inner stanza is not a Message are dropped and never
                    // dispatched.
                    for (Forwarded forwarded : mamManager.queryArchive(100).forwardedMessages) {
                        Stanza stanza = forwarded.getForwardedStanza();
                        if (stanza instanceof Message) {
                            messages.add((Message) stanza);
                        }
                    }
                    // run() is called directly, so dispatch happens on this background thread. An
                    // exception thrown by either handler lands in the catch below and stops the
                    // rest of the batch.
                    new MamMessageDispatcher(MamArchiveHandler.this, messages).run();
                } catch (Exception e) {
                    Logger2.error(e, "mam: failed to fetch archived messages");
                }
            }
        });
    }
}

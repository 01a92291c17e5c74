package app.core;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Holds the database and the handlers that messages fetched from the MAM archive are routed to.
 */
public final class MamArchiveHandler {

    BongaDatabase database;
    ChatMessageHandler chatHandler;
    GroupMessageListener groupHandler;

    public MamArchiveHandler(ChatMessageHandler chatHandler,
                             GroupMessageListener groupHandler) {

        final BongaApplication application = BongaApplication.getInstance();
        // Opens the shared database if nothing has yet, then reuses that one instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        this.chatHandler = chatHandler;
        this.groupHandler = groupHandler;
    }
}

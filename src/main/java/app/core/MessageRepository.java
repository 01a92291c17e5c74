/*
 * Pairs a local and a remote message source in one lazily created, process-wide instance.
 */
package app.core;

/** The messages: stored rows and the XMPP side. */
public final class MessageRepository {
    private static MessageRepository instance;
    public final MessageLocalDataSource local;
    public final MessageRemoteDataSource remote;

    private MessageRepository(MessageLocalDataSource local, MessageRemoteDataSource remote) {
        this.local = local;
        this.remote = remote;
    }

    /**
     * The first call fixes both sources; later calls get that instance back, and their arguments
     * are ignored even when they differ.
     */
    public static synchronized MessageRepository getInstance(MessageLocalDataSource local, MessageRemoteDataSource remote) {
        if (instance == null) {
            instance = new MessageRepository(local, remote);
        }
        return instance;
    }
}

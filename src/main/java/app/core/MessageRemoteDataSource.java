/*
 * Stateless process-wide singleton, created on the first getInstance call; synchronized so
 * concurrent callers share one instance.
 */
package app.core;

/** The XMPP side of the messages (XmppConnectionManager). */
public final class MessageRemoteDataSource {
    private static MessageRemoteDataSource instance;

    private MessageRemoteDataSource() {
    }

    public static synchronized MessageRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new MessageRemoteDataSource();
        }
        return instance;
    }
}

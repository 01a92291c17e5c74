/*
 * RxJava consumer that keeps a session and a key, then casts each emitted value to String and
 * forwards it with both to MucRoomManager.onSessionKeyResult.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SessionKeyConsumer implements Consumer {
    private final ExtendedMessageDetails session;
    private final String key;

    public SessionKeyConsumer(ExtendedMessageDetails session, String key) {
        this.session = session;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        MucRoomManager.onSessionKeyResult(this.session, this.key, (String) obj);
    }
}

/*
 * RxJava consumer that keeps a session and a key, then casts each emitted value to String and
 * forwards it with both to MucRoomManager.onSessionStringResult.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SessionStringConsumer implements Consumer {
    private final ExtendedMessageDetails session;
    private final String key;

    public SessionStringConsumer(ExtendedMessageDetails session, String key) {
        this.session = session;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        MucRoomManager.onSessionStringResult(this.session, this.key, (String) obj);
    }
}

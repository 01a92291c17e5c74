/*
 * RxJava consumer that captures a session and a ConversationRecord. It casts each emitted value to
 * String and passes it with both to MucRoomManager.onRecordResult.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SessionRecordConsumer implements Consumer {
    private final ExtendedMessageDetails session;
    private final ConversationRecord record;

    public SessionRecordConsumer(ExtendedMessageDetails session, ConversationRecord record) {
        this.session = session;
        this.record = record;
    }

    @Override
    public final void accept(Object obj) {
        MucRoomManager.onRecordResult(this.session, this.record, (String) obj);
    }
}

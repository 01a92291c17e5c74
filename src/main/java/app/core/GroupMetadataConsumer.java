/*
 * Sends the captured group-update message to the captured group through the room manager's sender,
 * using each emitted string as the message text.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class GroupMetadataConsumer implements Consumer {
    private final ExtendedMessageDetails message;

    private final String groupId;

    @Override
    public final void accept(Object obj) {
        MucRoomManager.messageSender.send(this.message, this.groupId, (String) obj);
    }

    public GroupMetadataConsumer(ExtendedMessageDetails message, String groupId) {
        this.message = message;
        this.groupId = groupId;
    }
}

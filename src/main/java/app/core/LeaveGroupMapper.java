/*
 * Leaves a light chat room on the server and then announces it. It builds a group-update message
 * with the left event for the current user and uploads the event metadata. Once the upload yields
 * a value, it hands the message and room JID to SessionStringConsumer. MucRoomManager.leaveGroup
 * applies it to the connection's chat manager.
 */
package app.core;
import common.MessageFactory;
import common.MessageRepository;
import io.reactivex.Single;

import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

final class LeaveGroupMapper implements Function2 {

    private final String roomJid;

    public LeaveGroupMapper(final String roomJid) {
        this.roomJid = roomJid;
    }

    @Override
    public final Object apply(final Object object) throws Exception {
        final MultiUserChatLightManager manager = (MultiUserChatLightManager) object;
        final MultiUserChatLight room = manager.getMultiUserChatLight(JidParser.entityBareFrom(roomJid));

        // The server leave happens first, so a missing current user throws only after the room has
        // already been left.
        room.leave();

        final AttachmentInfo user = UserManager.getInstance().currentUser;

        if (user == null) {
            throw new Exception("User cannot be null");
        }

        final GroupUpdateMetadata metaData =
                new GroupUpdateMetadata(user.userId, GroupEvent.left);

        // Only the room JID, the update type, the text type and the metadata are set; every other
        // message field is null.
        final ExtendedMessageDetails message = MessageFactory.create(roomJid,
                "", TransactionType.GROUP_UPDATE,
                MessageType.TEXT, metaData, null,
                null, null, null,
                null, null, null,
                null, null, null);

        final Single observable = Single
                .fromObservable(new ObservableCallable(MessageRepository
                        .getInstance()
                        .upload(true, metaData)));

        final SessionStringConsumer consumer = new SessionStringConsumer(message, roomJid);
        Checks.requireNonNull(consumer, "onSuccess is null");

        return new SuccessPeekValue<>(observable, consumer);
    }
}

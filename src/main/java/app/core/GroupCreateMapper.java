package app.core;
import common.MessageFactory;
import common.MessageRepository;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

/**
 * Announces group creation: reads the current user's membership, then sends a "created" event to
 * the group.
 */
final class GroupCreateMapper implements Function {
    public static final GroupCreateMapper INSTANCE = new GroupCreateMapper();

    public GroupCreateMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        ConversationRecord group = (ConversationRecord) obj;
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        GroupUpdateMetadata metadata = new GroupUpdateMetadata(currentUser.id, GroupEvent.created);
        ExtendedMessageDetails message = MessageFactory.create(group.jid, "", TransactionType.GROUP_UPDATE, MessageType.TEXT, metadata, null, null, null, null, null, null, null, null, null, null);
        // The member JID is the user id with the API token appended, the same form InviteListener
        // compares against.
        Maybe observeMember = MucRoomManager.database.getMembershipDao().observeMember(group.jid, currentUser.id + ServerConfig.getApiToken());
        if (observeMember instanceof FuseToObservable) {
            observable = ((FuseToObservable) observeMember).fuseToObservable();
        } else {
            observable = new MaybeToObservable<>(observeMember);
        }
        ApiResponse defaultMember = new ApiResponse();
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        ObjectHelper.requireNonNull(defaultMember, "defaultItem is null");
        // Takes the first membership, or an empty ApiResponse if there is none, so the message is
        // sent either way.
        ObservableElementAtSingle firstMember = new ObservableElementAtSingle<>(observable, defaultMember);
        GroupRoleMapper roleMapper = new GroupRoleMapper(currentUser, message, group);
        ObjectHelper.requireNonNull(roleMapper, "mapper is null");
        return new SingleMap<>(firstMember, roleMapper);
    }
}

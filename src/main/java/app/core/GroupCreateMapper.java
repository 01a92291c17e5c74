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
        // The member JID is the user id with the API token appended, and JidHelper's domain where
        // that gives none, as the room sync stores the members.
        String memberJid = JidHelper.withDomain(currentUser.userId + ServerConfig.getApiToken());
        Maybe observeMember = MucRoomManager.database.getMembershipDao().observeMember(group.jid, memberJid);
        if (observeMember instanceof FuseToObservable) {
            observable = ((FuseToObservable) observeMember).fuseToObservable();
        } else {
            observable = new MaybeToObservable<>(observeMember);
        }
        ApiResponse defaultMember = new ApiResponse();
        defaultMember.memberType = org.jivesoftware.smackx.muclight.MUCLightAffiliation.none.ordinal();
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        ObjectHelper.requireNonNull(defaultMember, "defaultItem is null");
        // Takes the first membership, or a membership of none if there is none stored (yet); only
        // the room's owner announces its creation (GroupRoleMapper).
        ObservableElementAtSingle firstMember = new ObservableElementAtSingle<>(observable, defaultMember);
        GroupRoleMapper roleMapper = new GroupRoleMapper(currentUser, message, group);
        ObjectHelper.requireNonNull(roleMapper, "mapper is null");
        return new SingleMap<>(firstMember, roleMapper);
    }
}

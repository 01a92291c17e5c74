/*
 * Given the current user's membership in a newly created group, builds the creation description
 * and sends the creation message only when that membership is owner. The result is always
 * Boolean.TRUE, whether or not anything was sent.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;

final class GroupRoleMapper implements Function {
    private final AttachmentInfo role;

    private final ExtendedMessageDetails message;

    private final ConversationRecord db;

    @Override
    public final Object apply(Object obj) {
        AttachmentInfo creator = role;
        ExtendedMessageDetails message = this.message;
        ConversationRecord group = db;
        // The check compares ordinals, so memberType must hold a MUCLightAffiliation ordinal; a
        // default of none never matches owner.
        boolean isOwner = ((ApiResponse) obj).memberType == MUCLightAffiliation.owner.ordinal();
        String describe = MetadataRepository.getInstance().describe(isOwner, GroupEvent.created, creator.name);
        // A room someone else made and the sync found: the user is no owner and announces nothing.
        if (isOwner) MucRoomManager.messageSender.send(message, group.jid, describe);
        return Boolean.TRUE;
    }

    public GroupRoleMapper(AttachmentInfo creator, ExtendedMessageDetails message, ConversationRecord group) {
        this.role = creator;
        this.message = message;
        this.db = group;
    }
}

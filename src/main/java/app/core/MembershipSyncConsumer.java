/*
 * Reconciles the stored members of one room with the affiliation map the server reported. For each
 * server entry it looks up the stored row by JID string and queues work on the background
 * executor. Members and owners that are missing are inserted, rows whose affiliation is none are
 * deleted, and rows whose stored type differs are updated. When the added member is the current
 * user, it also sets the room's last message. When a removed row matches the current user, it
 * queues MessageRunnable for the group. Stored rows that are absent from the map are left alone.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;

final class MembershipSyncConsumer implements ValueHandler {

    private final ConversationRecord room;
    private final String roomJid;
    private final HashMap affiliations;
    /**
     * Must not be null, because its userId is read for every added or removed entry;
     * UpdateMembershipConsumer checks this before building the consumer.
     */
    private final AttachmentInfo user;

    public MembershipSyncConsumer(final ConversationRecord room,
                                  final String roomJid,
                                  final HashMap affiliations,
                                  final AttachmentInfo user) {
        this.room = room;
        this.roomJid = roomJid;
        this.affiliations = affiliations;
        this.user = user;
    }

    @Override
    public final void handle(final Object object) {
        Logger2.log("updateGroupMembership: %s %s", roomJid, room.createdAt);

        List<ApiResponse> data = (List<ApiResponse>) object;

        // Entries that match no branch are skipped: a JID that is not stored and whose affiliation
        // is none, or a stored JID whose type already equals the server's.
        for (final Map.Entry first : (Set<Map.Entry>) affiliations.entrySet()) {
            final MUCLightAffiliation value = (MUCLightAffiliation) first.getValue();
            final Jid key = (Jid) first.getKey();
            final ApiResponse find = ApiResponse.find(data, key.toString());

            if (find == null &&
                    (value == MUCLightAffiliation.member ||
                            value == MUCLightAffiliation.owner)) {
                final ApiResponse membership = new ApiResponse();

                membership.groupJid = roomJid;
                membership.memberJid = key.toString();
                // The affiliation is stored as its enum ordinal, which the update branch below
                // compares against the server value's ordinal.
                membership.memberType = value.ordinal();

                final InsertMembershipRunnable task = new InsertMembershipRunnable(membership);

                MucRoomManager.executors.backgroundExecutor.execute(task);

                Logger2.log("  added user " + key + " " + value);

                // user part of the JID, before '@'
                String name = key.toString();
                if (name != null) {
                    final int separator = name.indexOf('@');
                    if (separator >= 0) {
                        name = name.substring(0, separator);
                    }
                }

                // For example, key u1@host gives name u1, which matches a current user whose
                // userId is u1.
                if (name.equals(user.userId)) {
                    final long time = new Date().getTime();
                    String last = null;

                    // Only owner and member reach this branch, so last is always set here; the
                    // null check covers the switch having no default.
                    switch (value) {
                        case owner:
                            BongaApplication.getInstance();
                            last = "You created this group";
                            break;
                        case member:
                            BongaApplication.getInstance();
                            last = "You were added";
                            break;
                    }

                    if (last != null) {
                        Logger2.log("updateGroupLastMessageOnNew: %s", last);
                        MucRoomManager.executors.backgroundExecutor.execute(
                                new UpdateLastMessageRunnable(roomJid, last, time));
                    }
                }

            } else if (find != null && value == MUCLightAffiliation.none) {
                final TaskRunnable task = new TaskRunnable(find);

                MucRoomManager.executors.backgroundExecutor.execute(task);

                Logger2.log("  removed user " + key + " " + value);

                // Compares the stored memberJid with the userId followed by
                // ServerConfig.getApiToken(); the group is handed to MessageRunnable only on an
                // exact match.
                if ((user.userId + ServerConfig.getApiToken()).equals(find.memberJid)) {
                    final String id = find.groupJid;
                    MucRoomManager.executors.backgroundExecutor.execute(new MessageRunnable(id));
                    Logger2.log("  removed group ".concat(String.valueOf(id)));
                }

            } else if (find != null && value.ordinal() != find.memberType) {
                // The fetched row's fields are set to the server's values and the row is stored.
                find.groupJid = roomJid;
                find.memberJid = key.toString();
                find.memberType = value.ordinal();
                // The update runs on the background executor, so the row changes after handle has
                // already returned.
                MucRoomManager.executors.backgroundExecutor.execute(
                        () -> MucRoomManager.database.getUserDao().update(find));

                Logger2.log("  updated user " + key + " " + value);
            }
        }
    }
}

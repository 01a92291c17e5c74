package app.core;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/** Data access for the BongaGroupMember table (GroupMemberRoomDao). */
public interface GroupMemberDao {
    void insert(ApiResponse groupMember);

    /** Deletes the row with this member's id. */
    void delete(ApiResponse groupMember);

    /** Rewrites the row with this member's id. */
    void update(ApiResponse groupMember);

    int deleteByGroup(String groupJid);

    int deleteAll();

    Maybe<ApiResponse> observeMember(String groupJid, String userId);

    Maybe<List<ApiResponse>> observeMembers(String groupJid);

    List<ApiResponse> getMembers(String groupJid);

    Flowable<List<ContactInfo>> observeMemberDetails(String groupJid);

    // The names the group chat code uses.

    default void save(ApiResponse groupMember) {
        insert(groupMember);
    }

    default Maybe<List<ApiResponse>> findMembers(String groupJid) {
        return observeMembers(groupJid);
    }

    /** The members of a group with their contact names, following later changes. */
    default Flowable<List<ContactInfo>> observeUser(String groupJid) {
        return observeMemberDetails(groupJid);
    }

    /** One member row of a group, by its jid. */
    default Maybe<ApiResponse> findMember(final String groupJid, final String memberJid) {
        return findMembers(groupJid).flatMap(members -> {
            ApiResponse member = ApiResponse.find(members, memberJid);
            return member == null ? Maybe.<ApiResponse>empty() : Maybe.just(member);
        });
    }

    /** Removes every membership row of the room, under the name RoomRemovalConsumer uses. */
    default int deleteByRoom(String roomJid) {
        return deleteByGroup(roomJid);
    }
}

package app.core;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/** Data access for the BongaGroupMember table (GroupMemberRoomDao). */
public interface GroupMemberDao {
    void insert(ApiResponse groupMember);

    void update(ApiResponse groupMember);

    int deleteByGroup(String groupJid);

    int deleteAll();

    Maybe<ApiResponse> observeMember(String groupJid, String userId);

    Maybe<List<ApiResponse>> observeMembers(String groupJid);

    List<ApiResponse> getMembers(String groupJid);

    Flowable<List<ContactInfo>> observeMemberDetails(String groupJid);
}

package app.core;

import java.util.List;

/** Data access for the BongaGroupMember table (GroupMemberRoomDao). */
public interface GroupMemberDao {
    void insert(ApiResponse groupMember);

    void update(ApiResponse groupMember);

    int deleteByGroup(String groupJid);

    int deleteAll();

    Observable2<ApiResponse> observeMember(String groupJid, String userId);

    Observable2<List<ApiResponse>> observeMembers(String groupJid);

    List<ApiResponse> getMembers(String groupJid);

    FlowableQuery<List<ContactInfo>> observeMemberDetails(String groupJid);
}

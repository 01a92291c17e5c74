package app.core;

import java.util.Date;

public class GroupMember {
    // Columns of the KapuMember table (KapuMemberDao).
    public Long id;
    public Long walletId;
    public long requestedAmount;
    public Date createdAt;
    public Long memberId;
    public MemberRole role;
    public Date updatedAt;
    public Long contactId;
    public Long userId;
    public long version;
    /** The wallet (row id) and the assigned contribution, as the create screens write them. */
    public Long groupId;
    public long contribution;
    /** The member's contact name, as the members tab shows it (not a KapuMember column). */
    public String name;

    public GroupMember() {
    }

    /**
     * Builds a member at version 0 with role member, using the record's id as contactId. Both
     * timestamps are now; memberId and userId stay null.
     */
    public static GroupMember createMember(final MessageRecord messageRecord) {
        final GroupMember groupMember = new GroupMember();
        groupMember.version = 0L;
        groupMember.role = MemberRole.member;
        groupMember.contactId = messageRecord.id;
        groupMember.createdAt = new Date();
        groupMember.updatedAt = new Date();
        return groupMember;
    }

    public enum MemberRole {
        admin,
        member,
        owner,
        none,
        outcast,
        invited,
        invite_declined
    }
}

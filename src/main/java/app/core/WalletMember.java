package app.core;

/**
 * A user's membership of a pocket as the membership screens write it (the KapuMember row in the
 * form the pockets service takes): the wallet, the contact and the membership status.
 */
public class WalletMember {
    public Long id;
    public Long walletId;
    public Long contactId;
    public Status status = Status.member;

    /** Membership status (the wallet list's membership_status values). */
    public enum Status {
        member,
        invited,
        none
    }

    /** The member roles (the same names as GroupMember's). */
    public enum MemberRole {
        admin,
        member,
        owner,
        none,
        outcast,
        invited,
        invite_declined
    }

    public WalletMember() {
    }

    /** A member for the given contact (null gives a member without a contact). */
    public static WalletMember fromContact(MessageRecord contact) {
        WalletMember member = new WalletMember();
        member.contactId = contact == null ? null : contact.id;
        return member;
    }

    /** The KapuMember row for this membership. */
    public GroupMember toGroupMember() {
        GroupMember row = new GroupMember();
        row.walletId = walletId;
        row.contactId = contactId;
        row.role = GroupMember.MemberRole.valueOf(status == Status.member ? "member" : status.name());
        row.createdAt = new java.util.Date();
        row.updatedAt = row.createdAt;
        return row;
    }
}

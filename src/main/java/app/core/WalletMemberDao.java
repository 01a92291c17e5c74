package app.core;

/**
 * Writes WalletMember memberships as KapuMember rows (through the KapuMember DAO).
 */
public final class WalletMemberDao {
    private final InviteDao memberDao;

    public WalletMemberDao(InviteDao memberDao) {
        this.memberDao = memberDao;
    }

    public long insert(WalletMember member) {
        member.id = memberDao.insertInvite(member.toGroupMember());
        return member.id;
    }
}

package app.core;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

/**
 * Invite ids are boxed Longs, so callers may pass null.
 */
public interface InviteDao {
  long insertInvite(final GroupMember invite);

  Maybe<GroupMember> getInvite(final Long inviteId, final Long groupId);

  void updateInvites(final List<GroupMember> invites);

  void deleteInvite(final GroupMember invite);

  Observable<List<GroupMember>> getInvitesForMembership(final Long membershipId);

  /** Adds every member in one transaction, under the name SaveContactsMapper uses. */
  /** A wallet's members (the members tab's name), each with its contact's name. */
  default Observable<List<GroupMember>> getMembers(final Long walletId) {
    return getInvitesForMembership(walletId).map(members -> {
      for (GroupMember member : members) {
        MessageRecord contact = member.contactId == null ? null
            : GroupWalletRepository.database().getMessageDao().findById((long) member.contactId).blockingGet();
        member.name = contact == null ? null : contact.getUrl();
      }
      return members;
    });
  }

  /** One member row (member id, wallet id). */
  default Maybe<GroupMember> getGroupMember(final Long memberId, final Long walletId) {
    return getInvite(memberId, walletId);
  }

  default void insert(final List<GroupMember> members) {
    for (GroupMember member : members) {
      if (member.walletId == null) {
        member.walletId = member.groupId;
      }
      if (member.requestedAmount == 0L) {
        member.requestedAmount = member.contribution;
      }
      member.id = insertInvite(member);
    }
  }
}

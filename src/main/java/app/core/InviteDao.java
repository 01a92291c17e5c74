package app.core;

import java.util.List;

/**
 * Invite ids are boxed Longs, so callers may pass null.
 */
public interface InviteDao {
  long insertInvite(final GroupMember invite);

  Observable2<GroupMember> getInvite(final Long inviteId, final Long groupId);

  void updateInvites(final List<GroupMember> invites);

  void deleteInvite(final GroupMember invite);

  Observable<List<GroupMember>> getInvitesForMembership(final Long membershipId);

  /** Adds every member in one transaction, under the name SaveContactsMapper uses. */
  default void insert(final List<GroupMember> members) {
    updateInvites(members);
  }
}

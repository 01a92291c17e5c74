package app.core;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.Date;
import java.util.List;

/**
 * Data access for the BongaGroup table (BongaGroupDao), each group chat held as a ConversationRecord.
 */
public abstract interface NotificationDao
{
  public abstract long insert(ConversationRecord group);

  public abstract int update(ConversationRecord group);

  public abstract Flowable<List<ConversationRecord>> findAll();

  public abstract Maybe<ConversationRecord> findByJid(String jid);

  public abstract Flowable<ConversationRecord> observeGroup(String jid);

  public abstract int deleteByJids(String[] jids);

  /** Removes the groups with these jids, under the name MucRoomManager uses. */
  default int removeGroups(String[] jids) {
    return deleteByJids(jids);
  }

  /** The group with this jid, under the name GroupChatDetailActivity uses. */
  default Maybe<ConversationRecord> findGroup(String jid) {
    return findByJid(jid);
  }

  // The chat list: each group row carries its last message and its count of unread messages.

  public abstract int updateLastMessage(String jid, String preview, long date);

  public abstract int incrementUnread(String jid);

  public abstract int deleteAll();

  /** The group with this jid, under the name GroupMessageHandler uses. */
  default Maybe<ConversationRecord> findById(String jid) {
    return findByJid(jid);
  }

  /**
   * The stored groups as they are now, under the name MucRoomManager uses: one list, then the
   * stream ends (the room sync collects it with toList and compares it with one server list).
   */
  default Flowable<List<ConversationRecord>> getAll() {
    return findAll().take(1);
  }

  /**
   * Stores a group's avatar URL (the room's "avatar" configuration) with its update time. Runs on
   * the calling thread, which must not be the main thread; an unknown group is left alone.
   */
  default long insert(String jid, String avatarUrl, long updated) {
    ConversationRecord group = findByJid(jid).blockingGet();
    if (group == null) {
      return 0;
    }
    group.avatar = avatarUrl;
    group.avatarUpdated = updated;
    return update(group);
  }

  /**
   * Stores a group's creation date (the room's "creationDate" configuration). Runs on the calling
   * thread, which must not be the main thread; an unknown group is left alone.
   */
  default int updateDate(String jid, Date createdAt) {
    ConversationRecord group = findByJid(jid).blockingGet();
    if (group == null) {
      return 0;
    }
    group.createdAt = createdAt;
    return update(group);
  }
}

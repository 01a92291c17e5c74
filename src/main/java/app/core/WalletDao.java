package app.core;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the BongaContact table (BongaContactDao), each contact held as a MessageRecord.
 * Lookups go by phone number, jid, row id or name.
 */
public abstract interface WalletDao
{
  public abstract long insert(MessageRecord contact);

  public abstract int update(MessageRecord contact);

  public abstract int delete(MessageRecord contact);

  public abstract List<MessageRecord> getAll();

  public abstract MessageRecord findByNumber(String phoneNumber);

  public abstract Maybe<MessageRecord> findByJid(String jid);

  public abstract Maybe<MessageRecord> findById(long id);

  public abstract Single<List<MessageRecord>> findByIds(List<Long> ids);

  public abstract Flowable<List<MessageRecord>> getContacts(boolean registered);

  public abstract Flowable<List<MessageRecord>> searchByName(String text);

  /** The contact with this phone number, under the name InviteListener uses. */
  default MessageRecord findByPhone(String phoneNumber) {
    return findByNumber(phoneNumber);
  }

  // The chat list: each contact row carries its last message and its count of unread messages.

  public abstract int updateLastMessage(String jid, String preview, long date);

  public abstract int incrementUnread(String jid);

  public abstract int deleteAll();
}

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

  // Contact lookups of the invite list and the profile refresh (run off the main thread).

  /** The stored contacts with the given phone numbers. */
  default Single<List<MessageRecord>> findContacts(final List phoneNumbers) {
    return Single.fromCallable(() -> {
      List<MessageRecord> found = new java.util.ArrayList<>();
      for (Object number : phoneNumbers) {
        MessageRecord contact = findByNumber(String.valueOf(number));
        if (contact != null) {
          found.add(contact);
        }
      }
      return found;
    });
  }

  /** A user's new name and avatar on the contact rows of that account id. */
  default int updateDetails(String uId, String nickName, String avatarUrl, long avatarUpdated) {
    int changed = 0;
    for (MessageRecord contact : findByUidList(java.util.Collections.singletonList(uId)).blockingGet()) {
      contact.senderName = nickName;
      contact.avatarUrl = avatarUrl;
      contact.avatarVersion = avatarUpdated;
      changed += update(contact);
    }
    return changed;
  }

  /** Frees an account id held by an older contact row (it is no longer an app user). */
  default int resetWallet(String uId) {
    int changed = 0;
    for (MessageRecord contact : findByUidList(java.util.Collections.singletonList(uId)).blockingGet()) {
      contact.senderId = null;
      contact.registered = false;
      changed += update(contact);
    }
    return changed;
  }

  /** The contact with this phone number, under the name InviteListener uses. */
  default MessageRecord findByPhone(String phoneNumber) {
    return findByNumber(phoneNumber);
  }
}

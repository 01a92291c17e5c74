package app.core;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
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
      contact.avatar = avatarUrl;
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
      contact.isRead = false;
      changed += update(contact);
    }
    return changed;
  }

  /** The contact with this phone number, under the name InviteListener uses. */
  default MessageRecord findByPhone(String phoneNumber) {
    return findByNumber(phoneNumber);
  }

  // The chat list: each contact row carries its last message and its count of unread messages.

  public abstract int updateLastMessage(String jid, String preview, long date);

  public abstract int incrementUnread(String jid);

  public abstract int deleteAll();

  public abstract Flowable<List<MessageRecord>> findRecent(long before);

  /** Stores what a contact's vCard says about its account; returns the rows changed (0: no contact has that number). */
  public abstract int updateRecord(String phoneNumber, String uId, String nickName, String avatarUrl, long avatarUpdated);

  public abstract int markNotRegistered(long id);

  // The names callers use for the queries above.

  default long insertRecord(MessageRecord contact) {
    return insert(contact);
  }

  default long saveWallet(MessageRecord contact) {
    return insert(contact);
  }

  default int removeWallet(MessageRecord contact) {
    return delete(contact);
  }

  default Maybe<MessageRecord> findByUsername(String jid) {
    return findByJid(jid);
  }

  /** The contacts, registered (Bonga users) or not, as the member pickers list them: all but the user's own row. */
  default Flowable<List<MessageRecord>> fetchContacts(boolean registered) {
    AttachmentInfo user = UserManager.getInstance().currentUser;
    return searchMessages(null, registered, user == null ? null : java.util.Collections.singletonList(user.userId));
  }

  /**
   * The member picker's search: contacts (registered or not) whose name or number matches a LIKE
   * pattern such as "%ann%", less the owners' own rows (owners is the user's account id).
   */
  default Flowable<List<MessageRecord>> searchMessages(String pattern, boolean registered, List<String> owners) {
    final String term = pattern == null ? "" : pattern.replace("%", "").toLowerCase();
    return getContacts(registered).map(list -> {
      List<MessageRecord> found = new java.util.ArrayList<>();
      for (MessageRecord record : list) {
        if (owners != null && owners.contains(record.senderId)) continue;
        String name = record.getUrl();
        if (term.isEmpty() || (name != null && name.toLowerCase().contains(term))
            || (record.phoneNumber != null && record.phoneNumber.contains(term))) {
          found.add(record);
        }
      }
      return found;
    });
  }

  /** The member picker's full list: the user's registered contacts, less the user's own row. */
  default Flowable<List<MessageRecord>> findByOwners(List<String> owners) {
    return searchMessages(null, true, owners);
  }

  /** The contacts picked on the create screens, by row id. */
  default Single<List<MessageRecord>> findContactsByIds(List<Long> ids) {
    return findByIds(ids);
  }

  default Observable<List<MessageRecord>> getSelectedContacts(List<Long> ids) {
    return findByIds(ids).toObservable();
  }

  default Observable<List<MessageRecord>> getWalletsByRowIds(List<Long> ids) {
    return findByIds(ids).toObservable();
  }

  /** The user's own contact, by account id (uid); null when it is not stored. Blocks. */
  default MessageRecord findWallet(String uId) {
    List<MessageRecord> found = findByUidList(java.util.Collections.singletonList(uId)).blockingGet();
    return found.isEmpty() ? null : found.get(0);
  }

  /** The contact whose user id (uid) is the given one; empty when none is stored. */
  default Maybe<MessageRecord> findById(String uId) {
    return findByUidList(java.util.Collections.singletonList(uId)).flatMapMaybe(list -> list.isEmpty() ? Maybe.<MessageRecord>empty() : Maybe.just(list.get(0)));
  }

  default Single<List<MessageRecord>> loadByIds(List<Long> ids) {
    return findByIds(ids);
  }

  default Single<List<MessageRecord>> getContactsByIds(List<Long> ids) {
    return findByIds(ids);
  }

  default Flowable<List<MessageRecord>> findAllContacts() {
    return getContacts(false);
  }

  default Flowable<List<MessageRecord>> observeAll() {
    return getContacts(false);
  }

  default Flowable<List<MessageRecord>> loadAll() {
    return getContacts(false);
  }

  default Flowable<List<MessageRecord>> query(boolean registeredOnly) {
    return getContacts(registeredOnly);
  }

  /** Every contact once, as ContactUtils reads them. */
  default Maybe<List<MessageRecord>> observeContacts() {
    return getContacts(false).firstElement();
  }

  /** The contacts whose account ids (u_id) are in the list. */
  public abstract Single<List<MessageRecord>> findByUidList(List<String> uIds);

  /** ContactsManager: the stored contacts with the lookup reply's phone numbers. */
  default Single<List<MessageRecord>> getWalletsByIdList(final List<String> phoneNumbers) {
    return Single.fromCallable(() -> {
      List<MessageRecord> found = new java.util.ArrayList<>();
      for (String number : phoneNumbers) {
        MessageRecord contact = findByNumber(number);
        if (contact != null) found.add(contact);
      }
      return found;
    });
  }

  default Flowable<List<MessageRecord>> findByUids(List<String> uIds) {
    return findByUidList(uIds).toFlowable();
  }

  default Single<List<MessageRecord>> getMembersByIds(long[] ids) {
    List<Long> list = new java.util.ArrayList<>(ids.length);
    for (long id : ids) {
      list.add(id);
    }
    return findByIds(list);
  }

  default Flowable<List<MessageRecord>> queryMessages(boolean registeredOnly) {
    return getContacts(registeredOnly);
  }

  // The group member picker: registered contacts other than the given account ids (u_id), all of
  // them or those matching a LIKE pattern, and the picked contacts by row id.

  default Flowable<List<MessageRecord>> findAllExcept(final List<String> uIds) {
    return getContacts(true).map(list -> withoutUids(list, uIds, true));
  }

  default Flowable<List<MessageRecord>> searchContacts(String pattern, final boolean registeredOnly, final List<String> uIds) {
    return searchByName(pattern).map(list -> withoutUids(list, uIds, registeredOnly));
  }

  default Flowable<List<MessageRecord>> observeByUids(List<Long> ids) {
    return findByIds(ids).toFlowable();
  }

  static List<MessageRecord> withoutUids(List<MessageRecord> list, List<String> uIds, boolean registeredOnly) {
    List<MessageRecord> result = new java.util.ArrayList<>();
    for (MessageRecord contact : list) {
      if (registeredOnly && !contact.registered) continue;
      if (uIds != null && uIds.contains(contact.senderId)) continue;
      result.add(contact);
    }
    return result;
  }

  /** The registered contacts, whose names the dev screen's roster dialog shows. */
  default Flowable<List<MessageRecord>> getNicknames() {
    return getContacts(true);
  }

  /** The contact with this user id, under the names the transaction holders use (showMessage). */
  default Maybe<MessageRecord> loadMessage(String uId) {
    return findById(uId);
  }

  default Maybe<MessageRecord> getMessageById(String uId) {
    return findById(uId);
  }

  /** The contact with this user id, under the name the reply bar uses. */
  default Maybe<MessageRecord> getMessageObservable(String uId) {
    return findById(uId);
  }
}

/*
 * Receives each ConversationRecord from the group stream and, for it, looks up the key's members
 * through the user DAO on the I/O scheduler. When the lookup succeeds, the result goes on the main
 * thread to MembershipSyncConsumer together with the record, key, affiliation map and session. No
 * error consumer is given, so lookup errors reach RxJava's global error handler.
 */
package app.core;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class SubscribeAffiliationsTask implements Consumer {
  private final ChatStore repository;
  private final String     key;
  private final HashMap    affiliations;
  private final AttachmentInfo     session;

  @Override public void accept(Object it) {
    ChatStore repository = this.repository;
    String        key        = this.key;
    HashMap       affiliations = this.affiliations;
    AttachmentInfo     session  = this.session;
    ConversationRecord record = (ConversationRecord) it;

    repository.database.getUserDao().findMembers(key)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(new MembershipSyncConsumer(record, key, affiliations, session))
      .subscribe();
  }

  public SubscribeAffiliationsTask(ChatStore repository, String key, HashMap affiliations, AttachmentInfo session) {
    this.repository = repository;
    this.key = key;
    this.affiliations = affiliations;
    this.session = session;
  }
}

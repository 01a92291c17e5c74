package app.core;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * Data access for MessageDetails rows. Reads return Observable2, FlowableQuery or PagedSource
 * factories.
 */
public interface GroupDao {
  void insert(MessageDetails message);

  void update(MessageDetails message);

  void delete(MessageDetails messageDetails);

  Maybe<MessageDetails> observeMessage(String key, String id);

  Maybe<MessageDetails> observeMessageByKey(String key);

  int updateStatus(String id, MessageStatus status);

  void updateFields(String key, int status, String id, String date);

  void updateIndex(String key, int status, String remoteId);

  void clearStatus(String key, String messageId);

  void updateMessage(String key, String id);

  /**
   * Returns a boxed Long, so a null result is possible and callers must check for it.
   */
  Long findMaxId(String key);

  Maybe<List<MessageDetails>> observeAll();

  Maybe<List<MessageDetails>> observeMessages(String key, int limit);

  Maybe<MessageDetails> observeById(String key);

  Flowable<List<MessageDetails>> observeMessagesByStatus(String key, String date, int[] states);

  PagedSource.Factory<Integer, MessageDetails> observePair(String key, String id);

  int countAll();
}

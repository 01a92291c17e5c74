package app.core;

import java.util.List;

/**
 * Data access for MessageDetails rows. Reads return Observable2, FlowableQuery or PagedSource
 * factories.
 */
public interface GroupDao {
  void insert(MessageDetails message);

  void update(MessageDetails message);

  void delete(MessageDetails messageDetails);

  Observable2<MessageDetails> observeMessage(String key, String id);

  Observable2<MessageDetails> observeMessageByKey(String key);

  int updateStatus(String id, MessageStatus status);

  void updateFields(String key, int status, String id, String date);

  void updateIndex(String key, int status, String remoteId);

  void clearStatus(String key, String messageId);

  void updateMessage(String key, String id);

  /**
   * Returns a boxed Long, so a null result is possible and callers must check for it.
   */
  Long findMaxId(String key);

  Observable2<List<MessageDetails>> observeAll();

  Observable2<List<MessageDetails>> observeMessages(String key, int limit);

  Observable2<MessageDetails> observeById(String key);

  FlowableQuery<List<MessageDetails>> observeMessagesByStatus(String key, String date, int[] states);

  PagedSource.Factory<Integer, MessageDetails> observePair(String key, String id);

  int countAll();
}

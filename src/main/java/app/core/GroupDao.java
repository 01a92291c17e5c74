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

  int updateDeliveryStatus(String messageId, MessageStatus status);

  void updateMediaPaths(String messageId, int mediaStatus, String mediaPath, String mediaThumbPath);

  void updateMediaLocalPath(String messageId, int mediaStatus, String mediaLocalPath);

  void updateMediaLocalThumbPath(String messageId, String mediaLocalThumbPath);

  void updateMetadata(String messageId, String metadata);

  int deleteAll();

  PageSource.Factory<Integer, MessageDetails> findConversation(String from, String to);

  Flowable<List<MessageDetails>> findConversationByTypes(String from, String to, int[] types);

  Maybe<MessageDetails> findMessage(String from, String messageId);

  Maybe<MessageDetails> findById(String messageId);

  Maybe<MessageDetails> findLatestFromOthers(String from);

  Maybe<List<MessageDetails>> findByMediaType(String jid, int mediaType);

  Long findLatestMessageDate(String from);

  Maybe<List<MessageDetails>> findUndelivered();
}

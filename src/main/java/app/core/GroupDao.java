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

  // The names the chat code uses for the queries above.

  /** Stores a message, replacing a stored one with the same id. */
  default void save(MessageDetails message) {
    insert(message);
  }

  /** Raises the delivery status of one message; returns the rows changed. */
  default int setStatus(String messageId, MessageStatus status) {
    return updateDeliveryStatus(messageId, status);
  }

  default int updateStatus(String messageId, MessageStatus status) {
    return updateDeliveryStatus(messageId, status);
  }

  default Maybe<List<MessageDetails>> findByType(String jid, int mediaType) {
    return findByMediaType(jid, mediaType);
  }

  default Maybe<List<MessageDetails>> findByJidAndType(String jid, int mediaType) {
    return findByMediaType(jid, mediaType);
  }

  default void updateLinkMetadata(String messageId, String metadata) {
    updateMetadata(messageId, metadata);
  }

  default void updateUploadStatus(String messageId, int mediaStatus, String mediaPath, String mediaThumbPath) {
    updateMediaPaths(messageId, mediaStatus, mediaPath, mediaThumbPath);
  }

  default void updateTransferStatus(String messageId, int mediaStatus, String mediaLocalPath) {
    updateMediaLocalPath(messageId, mediaStatus, mediaLocalPath);
  }

  /** One message by id, under the names the transaction holders use (showSubtitle). */
  default Maybe<MessageDetails> loadGroupMessage(String messageId) {
    return findById(messageId);
  }

  default Maybe<MessageDetails> getGroupMessageById(String messageId) {
    return findById(messageId);
  }

  /** My one-to-one messages not yet delivered, for MessageStreams' resend at start-up. The rows
   * are read as MessageDetails; the resend steps take them as such. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  default Maybe<List<PendingMessage>> getInbox() {
    return (Maybe) findUndelivered();
  }

  /** One message by id, for a resend asked for with a "failed" chat marker. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  default Maybe<PendingMessage> getConversation(String messageId) {
    return (Maybe) findById(messageId);
  }

  /** A downloaded file's local path, stored with the DOWNLOADED state (MediaDownloader). */
  default void updateFilePath(String messageId, String mediaLocalPath) {
    updateMediaLocalPath(messageId, TransferState.DOWNLOADED.ordinal(), mediaLocalPath);
  }
}

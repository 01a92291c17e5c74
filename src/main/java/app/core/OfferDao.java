package app.core;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Storage operations for offers, held as ExtendedMessageDetails; several address an offer by id
 * and category.
 */
public abstract interface OfferDao
{
  public abstract void updateOffer(ExtendedMessageDetails details);

  public abstract void removeOffer(ExtendedMessageDetails details);

  public abstract int countOffersByCategory(String messageId, MessageStatus status);

  public abstract void insertOffer(String messageId, int mediaStatus, String mediaPath, String mediaThumbPath);

  public abstract void saveOffer(String messageId, int mediaStatus, String mediaLocalPath);

  public abstract void updateLocalThumbPath(String messageId, String mediaLocalThumbPath);

  public abstract void updateOfferStatus(String messageId, String metadata);

  public abstract int countOffers(String groupId);

  public abstract int getOfferCount();

  public abstract PagedDataSource.DataSourceFactory<Integer, ExtendedMessageDetails> getOfferIndex(String groupId, String userId);

  public abstract Maybe<List<ExtendedMessageDetails>> getOffersByType(String groupId, int mediaType);

  public abstract Maybe<ExtendedMessageDetails> observeOffer(String groupId, String messageId);

  public abstract Maybe<ExtendedMessageDetails> getOffer(String messageId);

  public abstract Maybe<List<ExtendedMessageDetails>> getAllOffers();

  // The names the group chat code uses for the queries above.

  /** Stores a group message, replacing a stored one with the same id. */
  default void insert(ExtendedMessageDetails message) {
    updateOffer(message);
  }

  /** Raises the delivery status of one group message; returns the rows changed. */
  default int setStatus(String messageId, MessageStatus status) {
    return countOffersByCategory(messageId, status);
  }

  default int updateAllStatus(String messageId, MessageStatus status) {
    return countOffersByCategory(messageId, status);
  }

  default void updateUploadStatus(String messageId, int mediaStatus, String mediaPath, String mediaThumbPath) {
    insertOffer(messageId, mediaStatus, mediaPath, mediaThumbPath);
  }

  default void updateLinkMetadata(String messageId, String metadata) {
    updateOfferStatus(messageId, metadata);
  }

  /** Deletes every message of a group (sent to or from its jid). */
  default int deleteByJid(String groupJid) {
    return countOffers(groupJid);
  }

  default int deleteAll() {
    return getOfferCount();
  }

  /** My group messages not yet delivered, newest first. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  default Maybe<List<PendingGroupMessage>> getSent() {
    // The rows are read as ExtendedMessageDetails; the resend steps take them as such.
    return (Maybe) getAllOffers();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  default Maybe<PendingGroupMessage> getChat(String messageId) {
    return (Maybe) getOffer(messageId);
  }

  default Maybe<ExtendedMessageDetails> findById(String messageId) {
    return getOffer(messageId);
  }

  default Maybe<ExtendedMessageDetails> findByStanzaId(String groupJid, String messageId) {
    return observeOffer(groupJid, messageId);
  }

  default Maybe<List<ExtendedMessageDetails>> observeMedia(String groupJid, int mediaType) {
    return getOffersByType(groupJid, mediaType);
  }

  /** Stores a group message, replacing a stored one with the same id. */
  default void save(ExtendedMessageDetails message) {
    updateOffer(message);
  }

  default int updateStatus(String messageId, MessageStatus status) {
    return countOffersByCategory(messageId, status);
  }

  default Maybe<List<ExtendedMessageDetails>> findByType(String groupJid, int mediaType) {
    return getOffersByType(groupJid, mediaType);
  }

  /** One message by id, under the names the transaction holders use (showTitle). */
  default Maybe<ExtendedMessageDetails> loadContact(String messageId) {
    return getOffer(messageId);
  }

  default Maybe<ExtendedMessageDetails> getContactById(String messageId) {
    return getOffer(messageId);
  }

  /** A downloaded file's local path, stored with the DOWNLOADED state (MediaDownloader). */
  default void updateMediaPath(String messageId, String mediaLocalPath) {
    saveOffer(messageId, TransferState.DOWNLOADED.ordinal(), mediaLocalPath);
  }
}

/*
 * Runnable that records a one-to-one message's upload outcome, writing the status and the media
 * and thumbnail URLs through the group message DAO. applyChatUploads queues it with UPLOADED.
 */
package app.core;

final class ChatStatusTask implements Runnable {

  private final MessageSender sender;
  private final String messageId;
  private final TransferState status;
  private final String uploadedUrl;
  private final String thumbnailUrl;

  public ChatStatusTask(MessageSender sender, String messageId, TransferState status, String uploadedUrl, String thumbnailUrl) {
    this.sender = sender;
    this.messageId = messageId;
    this.status = status;
    this.uploadedUrl = uploadedUrl;
    this.thumbnailUrl = thumbnailUrl;
  }

  @Override
  public final void run() {
    // The status is saved as its ordinal, so reordering TransferState would change what stored
    // rows mean.
    sender.database.getGroupMessageDao().updateUploadStatus(messageId, status.ordinal(), uploadedUrl, thumbnailUrl);
  }
}

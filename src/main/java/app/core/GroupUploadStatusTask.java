/*
 * Captures one upload result so that MessageSender.updateGroupUploadStatus can be called later, on
 * whatever thread runs this Runnable.
 */
package app.core;

/** Records a group message's uploaded media and thumbnail URLs. */
final class GroupUploadStatusTask implements Runnable {
    private final MessageSender sender;
    private final String messageId;
    private final TransferState status;
    private final String mediaUrl;
    private final String thumbnailUrl;

    GroupUploadStatusTask(MessageSender sender, String messageId, TransferState status, String mediaUrl, String thumbnailUrl) {
        this.sender = sender;
        this.messageId = messageId;
        this.status = status;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void run() {
        // The values passed in at construction are forwarded unchanged, so a task records the
        // state as it was when the task was created, not when it runs.
        sender.updateGroupUploadStatus(messageId, status, mediaUrl, thumbnailUrl);
    }
}

/*
 * Background task that posts the RETRY chat status for a message whose download failed. The path
 * is empty because no downloaded file is reported.
 */
package app.core;

final class MessageRetryRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final MessageDetails message;

    public MessageRetryRunnable(MediaDownloader mediaDownloader, MessageDetails messageDetails) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageSender messageSender = mediaDownloader.downloadManager;
        MessageDetails messageDetails = this.message;
        messageSender.postChatStatus(messageDetails.messageId, TransferState.RETRY, "");
    }
}

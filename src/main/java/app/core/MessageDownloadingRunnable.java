/*
 * Background task that posts the DOWNLOADING chat status with an empty path.
 * downloadFileWithStatus queues it before any download starts.
 */
package app.core;

final class MessageDownloadingRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final MessageDetails message;

    public MessageDownloadingRunnable(MediaDownloader mediaDownloader, MessageDetails messageDetails) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        mediaDownloader.downloadManager.postChatStatus(this.message.messageId, TransferState.DOWNLOADING, "");
    }
}

/*
 * Background task that posts the DOWNLOADED chat status for a message, with the absolute path of
 * the downloaded file. DownloadSuccessAction queues it after downloadFileWithStatus completes.
 */
package app.core;

import java.io.File;

final class MessageDownloadedRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final MessageDetails message;
    private final File file;

    public MessageDownloadedRunnable(MediaDownloader mediaDownloader, MessageDetails messageDetails, File file) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageSender messageSender = mediaDownloader.downloadManager;
        MessageDetails messageDetails = this.message;
        String messageId = messageDetails.messageId;
        File file = this.file;
        messageSender.postChatStatus(messageId, TransferState.DOWNLOADED, file.getAbsolutePath());
    }
}

/*
 * Background task that posts the DOWNLOADED group status through MessageSender.postGroupStatus for
 * an attachment, passing the saved file's path. DownloadCompleteAction queues it after
 * downloadFileWithNotice completes.
 */
package app.core;

import java.io.File;

final class DownloadCompleteRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;
    private final File file;

    public DownloadCompleteRunnable(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails, File file) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageSender messageSender = mediaDownloader.downloadManager;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        String messageId = extendedMessageDetails.messageId;
        File file = this.file;
        // The absolute path is passed, so the value does not depend on the process's working
        // directory.
        messageSender.postGroupStatus(messageId, TransferState.DOWNLOADED, file.getAbsolutePath());
    }
}

/*
 * Background task that posts the DOWNLOADING group status for an attachment, with an empty path.
 * downloadFileWithNotice queues it before checking the URL's last segment, so it is posted even
 * when no download starts.
 */
package app.core;

final class DownloadingRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;

    public DownloadingRunnable(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageSender messageSender = mediaDownloader.downloadManager;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        messageSender.postGroupStatus(extendedMessageDetails.messageId, TransferState.DOWNLOADING, "");
    }
}

/*
 * Background task that posts the RETRY group status for an attachment whose download failed.
 */
package app.core;

final class DownloadRetryRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;

    public DownloadRetryRunnable(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageSender messageSender = mediaDownloader.downloadManager;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        // The path argument is empty because a failed download has no file to report.
        messageSender.postGroupStatus(extendedMessageDetails.messageId, TransferState.RETRY, "");
    }
}

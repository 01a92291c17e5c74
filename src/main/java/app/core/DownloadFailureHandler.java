/*
 * Error consumer for downloadFileWithNotice. The Throwable itself is dropped, and a
 * DownloadRetryRunnable is queued on the background executor so the attachment gets the RETRY
 * group status.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class DownloadFailureHandler implements Consumer {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;

    public DownloadFailureHandler(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
    }

    @Override
    public final void accept(Object obj) {
        MediaDownloader mediaDownloader = this.downloader;
        mediaDownloader.executors.backgroundExecutor.execute(new DownloadRetryRunnable(mediaDownloader, this.download));
    }
}

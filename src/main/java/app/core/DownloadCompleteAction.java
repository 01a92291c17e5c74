/*
 * Completion action that downloadFileWithNotice subscribes for a full media download; it only
 * queues the status update.
 */
package app.core;

import java.io.File;

final class DownloadCompleteAction implements Action2 {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;
    private final File file;

    public DownloadCompleteAction(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails, File file) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
        this.file = file;
    }

    @Override
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        // The background executor keeps DownloadCompleteRunnable off the main thread that delivers
        // this completion.
        mediaDownloader.executors.backgroundExecutor.execute(new DownloadCompleteRunnable(mediaDownloader, extendedMessageDetails, this.file));
    }
}

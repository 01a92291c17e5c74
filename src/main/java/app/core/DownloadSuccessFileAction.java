/*
 * Completion action for downloadFileWithReport, which queueAttachment uses for thumbnails. It
 * queues SaveMediaPathRunnable on the background executor to write the file's path through the
 * contact DAO. No status is posted on this path.
 */
package app.core;

import java.io.File;

final class DownloadSuccessFileAction implements Action2 {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;
    private final File file;

    public DownloadSuccessFileAction(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails, File file) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
        this.file = file;
    }

    @Override
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        mediaDownloader.executors.backgroundExecutor.execute(new SaveMediaPathRunnable(mediaDownloader, extendedMessageDetails, this.file));
    }
}

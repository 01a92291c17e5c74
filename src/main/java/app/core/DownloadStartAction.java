/*
 * Completion action for downloadFile, which queueMessage uses for thumbnails. After the download
 * finishes it queues SaveFilePathRunnable on the background executor to record the file's path.
 */
package app.core;

import java.io.File;

final class DownloadStartAction implements Action2 {
    private final MediaDownloader downloader;
    private final MessageDetails message;
    private final File file;

    public DownloadStartAction(MediaDownloader mediaDownloader, MessageDetails messageDetails, File file) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
        this.file = file;
    }

    @Override
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageDetails messageDetails = this.message;
        mediaDownloader.executors.backgroundExecutor.execute(new SaveFilePathRunnable(mediaDownloader, messageDetails, this.file));
    }
}

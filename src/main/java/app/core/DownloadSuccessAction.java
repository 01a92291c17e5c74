/*
 * Completion action for downloadFileWithStatus, which queueMessage uses for full media. It queues
 * MessageDownloadedRunnable on the background executor, and that runnable posts the DOWNLOADED
 * chat status with the file path.
 */
package app.core;

import java.io.File;

final class DownloadSuccessAction implements Action2 {
    private final MediaDownloader downloader;
    private final MessageDetails message;
    private final File file;

    public DownloadSuccessAction(MediaDownloader mediaDownloader, MessageDetails messageDetails, File file) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
        this.file = file;
    }

    @Override
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageDetails messageDetails = this.message;
        mediaDownloader.executors.backgroundExecutor.execute(new MessageDownloadedRunnable(mediaDownloader, messageDetails, this.file));
    }
}

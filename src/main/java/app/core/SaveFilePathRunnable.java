/*
 * Background task that writes the downloaded file's absolute path through the group message DAO's
 * updateFilePath, keyed by message id. DownloadStartAction queues it after a queueMessage
 * thumbnail download.
 */
package app.core;

import java.io.File;

final class SaveFilePathRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final MessageDetails message;
    private final File file;

    public SaveFilePathRunnable(MediaDownloader mediaDownloader, MessageDetails messageDetails, File file) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        MessageDetails messageDetails = this.message;
        File file = this.file;
        mediaDownloader.database.getGroupMessageDao().updateFilePath(messageDetails.messageId, file.getAbsolutePath());
    }
}

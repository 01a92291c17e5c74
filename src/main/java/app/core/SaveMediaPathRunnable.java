/*
 * Background task that writes the downloaded file's absolute path through the contact DAO's
 * updateMediaPath, keyed by the message id. DownloadSuccessFileAction queues it after a
 * queueAttachment thumbnail download completes.
 */
package app.core;

import java.io.File;

final class SaveMediaPathRunnable implements Runnable {
    private final MediaDownloader downloader;
    private final ExtendedMessageDetails download;
    private final File file;

    public SaveMediaPathRunnable(MediaDownloader mediaDownloader, ExtendedMessageDetails extendedMessageDetails, File file) {
        this.downloader = mediaDownloader;
        this.download = extendedMessageDetails;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDownloader mediaDownloader = this.downloader;
        ExtendedMessageDetails extendedMessageDetails = this.download;
        File file = this.file;
        mediaDownloader.database.getContactDao().updateMediaPath(extendedMessageDetails.messageId, file.getAbsolutePath());
    }
}

/*
 * Error consumer for downloadFileWithStatus. It ignores the Throwable and queues
 * MessageRetryRunnable on the background executor, so the message gets the RETRY chat status.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class MessageFailureConsumer implements Consumer {
    private final MediaDownloader downloader;
    private final MessageDetails message;

    public MessageFailureConsumer(MediaDownloader mediaDownloader, MessageDetails messageDetails) {
        this.downloader = mediaDownloader;
        this.message = messageDetails;
    }

    @Override
    public final void accept(Object obj) {
        MediaDownloader mediaDownloader = this.downloader;
        mediaDownloader.executors.backgroundExecutor.execute(new MessageRetryRunnable(mediaDownloader, this.message));
    }
}

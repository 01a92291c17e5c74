/*
 * Shared error consumer that logs the emitted Throwable; a non-Throwable value fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer {
    public static final DownloadErrorConsumer INSTANCE = new DownloadErrorConsumer();

    @Override
    public final void accept(Object obj) {
        AppLogger.log((Throwable) obj);
    }

    public DownloadErrorConsumer() {
    }
}

/*
 * Shared stateless RxJava Action whose run calls BongaApplication.startForegroundSyncService.
 */
package app.core;
import io.reactivex.functions.Action;

final class CleanupRunnable implements Action {
    public static final CleanupRunnable INSTANCE;

    static {
        INSTANCE = new CleanupRunnable();
    }

    public CleanupRunnable() {
    }

    @Override
    public final void run() {
        BongaApplication.startForegroundSyncService();
    }
}

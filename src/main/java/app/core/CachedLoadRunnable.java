/*
 * Runnable that holds an application, a completion listener and a Handler from construction and,
 * when run, passes all three to BongaApplication.runContactsSync.
 */
package app.core;

import android.os.Handler;

final class CachedLoadRunnable implements Runnable {
    private final BongaApplication appHolder;
    private final CompletionListener completion;
    private final Handler handler;

    public CachedLoadRunnable(final BongaApplication appHolder, final CompletionListener completion, final Handler handler) {
        this.appHolder = appHolder;
        this.completion = completion;
        this.handler = handler;
    }

    @Override
    public final void run() {
        BongaApplication.runContactsSync(this.appHolder, this.completion, this.handler);
    }
}

/*
 * Run by RetryConsumer on the UI thread to hide the PIN progress dialog once the identity check
 * succeeds.
 */
package app.core;

final class HideProgressRunnable implements Runnable {
    private RetryConsumer retryConsumer;

    @Override
    public final void run() {
        retryConsumer.dialog.hide();
    }

    HideProgressRunnable(RetryConsumer retryConsumer) {
        this.retryConsumer = retryConsumer;
    }
}

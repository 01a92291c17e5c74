/*
 * Posted by CreateWalletErrorConsumer through runOnUiThread to call hide on that consumer's
 * progress dialog on the UI thread.
 */
package app.core;

final class DismissDialogRunnable implements Runnable {
    private CreateWalletErrorConsumer createWalletErrorConsumer;

    @Override
    public final void run() {
        createWalletErrorConsumer.dialog.hide();
    }

    DismissDialogRunnable(CreateWalletErrorConsumer createWalletErrorConsumer) {
        this.createWalletErrorConsumer = createWalletErrorConsumer;
    }
}

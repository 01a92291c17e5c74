/*
 * Posted by PocketCreatedConsumer through runOnUiThread to dismiss its progress dialog on the UI
 * thread after a successful save.
 */
package app.core;

final class DismissProgressRunnable implements Runnable {
    private PocketCreatedConsumer pocketCreatedConsumer;

    @Override
    public final void run() {
        pocketCreatedConsumer.dialog.dismiss();
    }

    DismissProgressRunnable(PocketCreatedConsumer pocketCreatedConsumer) {
        this.pocketCreatedConsumer = pocketCreatedConsumer;
    }
}

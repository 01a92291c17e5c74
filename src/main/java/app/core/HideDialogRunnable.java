/*
 * Run by CreatePocketSuccessConsumer on the UI thread to hide the progress dialog held by the
 * error consumer that started the retry.
 */
package app.core;

final class HideDialogRunnable implements Runnable {
    private CreatePocketSuccessConsumer successConsumer;

    @Override
    public final void run() {
        successConsumer.errorConsumer.dialog.hide();
    }

    HideDialogRunnable(CreatePocketSuccessConsumer successConsumer) {
        this.successConsumer = successConsumer;
    }
}

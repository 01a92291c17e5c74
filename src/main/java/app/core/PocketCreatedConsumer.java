/*
 * Receives the saved wallet at the end of createPocketSubscription. It logs the wallet, shows a
 * success toast, dismisses the progress dialog through DismissProgressRunnable and finishes the
 * activity. The toast is shown before the dialog is dismissed, and both happen on the main thread
 * that the chain observes on.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

final class PocketCreatedConsumer<T> implements Consumer<GroupWallet> {

    @Override
    public void accept(GroupWallet kapuWallet) {

        Logger2.log(kapuWallet.toString());

        Toast.makeText((Context) activity, "Pocket created successfully", Toast.LENGTH_SHORT).show();

        activity.runOnUiThread(new DismissProgressRunnable(this));

        activity.finish();
    }

    PocketCreatedConsumer(CreatePocketActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private CreatePocketActivity activity;
    final ProgressDialog dialog;
}

/*
 * Handles a failed PIN identity check on the details step. It hides the progress dialog on the UI
 * thread through DismissDialogRunnable and sends the error to Crashlytics and Logger2. Nothing
 * navigates, so the user stays on the current step.
 */
package app.core;

import android.app.ProgressDialog;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

final class CreateWalletErrorConsumer<T> implements Consumer<Throwable> {
    final ProgressDialog dialog;
    private CreatePocketActivity activity;

    @Override
    public final void accept(Throwable throwable) {
        activity.runOnUiThread(new DismissDialogRunnable(this));
        Crashlytics.logException(throwable);
        Logger2.logError(throwable);
    }

    CreateWalletErrorConsumer(CreatePocketActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}

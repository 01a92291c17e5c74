/*
 * Handles a confirmed PIN on the details step. It hides the progress dialog through
 * HideProgressRunnable and moves the activity to the add members step.
 */
package app.core;

import android.app.ProgressDialog;

import io.reactivex.functions.Consumer;

final class RetryConsumer<T> implements Consumer<KeyRegisterIQ> {

    @Override
    public void accept(KeyRegisterIQ keyRegisterIQ) {
        activity.runOnUiThread(new HideProgressRunnable(this));
        activity.showAddMembers();
    }

    RetryConsumer(CreatePocketActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private CreatePocketActivity activity;
    final ProgressDialog dialog;

}

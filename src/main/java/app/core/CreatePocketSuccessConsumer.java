/*
 * Completes a pocket save that succeeded after a PIN retry. It hides the shared progress dialog on
 * the UI thread through HideDialogRunnable, shows a success toast and finishes the activity held
 * by the owning CreatePocketErrorConsumer.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

final class CreatePocketSuccessConsumer<T> implements Consumer<GroupWallet> {

    @Override
    public void accept(GroupWallet kapuWallet) {
        errorConsumer.activity.runOnUiThread(new HideDialogRunnable(this));

        Toast.makeText((Context) errorConsumer.activity, "Pocket created successfully", Toast.LENGTH_SHORT).show();
        errorConsumer.activity.finish();
    }

    CreatePocketSuccessConsumer(CreatePocketErrorConsumer errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
    final CreatePocketErrorConsumer errorConsumer;
}

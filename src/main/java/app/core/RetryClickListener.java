/*
 * Retry button for failed transactions in the result dialog: emits RETRY on the relay first, then
 * dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
   private final ActionRelay callback;
   private final Dialog dialog;

   public RetryClickListener(ActionRelay callback, Dialog dialog) {
      this.callback = callback;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.callback.emit(TransactionAction.RETRY);
      this.dialog.dismiss();
   }
}

/*
 * Reset view of the result dialog, wired for every status: emits RESET on the relay first, then
 * dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

final class ResetClickListener implements View.OnClickListener {
   private final ActionRelay callback;
   private final Dialog dialog;

   public ResetClickListener(ActionRelay callback, Dialog dialog) {
      this.callback = callback;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.callback.emit(TransactionAction.RESET);
      this.dialog.dismiss();
   }
}

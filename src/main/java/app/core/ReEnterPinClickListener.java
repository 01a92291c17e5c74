/*
 * Wrong-PIN button of the result dialog: emits RE_ENTER_PIN on the relay first, then dismisses the
 * dialog it was given.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

final class ReEnterPinClickListener implements View.OnClickListener {
   private final ActionRelay callback;
   private final Dialog dialog;

   public ReEnterPinClickListener(ActionRelay callback, Dialog dialog) {
      this.callback = callback;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.callback.emit(TransactionAction.RE_ENTER_PIN);
      this.dialog.dismiss();
   }
}

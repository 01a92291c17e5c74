/*
 * Share button for a successful transaction: starts ShareActivity with the SEND action, the type
 * from TransactionResponse.SHARE_INTENT_TYPE and the response as an extra, then dismisses the
 * dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import safaricom.alpha.bonga.activities.ShareActivity;
import safaricom.alpha.bonga.models.TransactionResponse;

final class ShareClickListener implements View.OnClickListener {
   private final Context context;
   private final TransactionResponse response;
   private final Dialog dialog;

   public ShareClickListener(Context context, TransactionResponse response, Dialog dialog) {
      this.context = context;
      this.response = response;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.context, ShareActivity.class);
      intent.setAction("android.intent.action.SEND");
      intent.setType(TransactionResponse.SHARE_INTENT_TYPE);
      // Anything that reads the response back must use the same "TRANSACTION" key.
      intent.putExtra("TRANSACTION", this.response);
      this.context.startActivity(intent);
      // Unlike the other result buttons, nothing is emitted on a relay; the subscriber gets no
      // action for a share.
      this.dialog.dismiss();
   }
}

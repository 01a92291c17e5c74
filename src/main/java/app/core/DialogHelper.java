/*
 * Builds the app's modal dialogs: a plain alert whose Ok button is handled by this object's
 * onClick, a loading dialog, and a transaction-result dialog. showTransactionResult inflates a
 * result layout, chooses icon, status text and action-button behaviour from the response's M-Pesa
 * status, logs an analytics event, and returns an ActionRelay. The button listeners emit
 * TransactionAction values into that relay before dismissing the dialog, so callers subscribe to
 * learn whether the user chose retry, re-enter PIN or reset; showResult offers the same stream as
 * a buffered Flowable.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Flowable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import safaricom.alpha.bonga.models.TransactionResponse;

public final class DialogHelper implements DialogInterface.OnClickListener {
   /**
    * An instance is needed because this object is the positive-button listener; the alert shows at
    * once and closes when Ok triggers onClick.
    */
   public final void showAlert(Context context, String title, String message) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setPositiveButton("Ok", this);
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The null check lets the listener be called without a dialog and do nothing.
      if(dialog != null) {
         dialog.dismiss();
      }

   }

   /**
    * The context must be an Activity, since its window's soft-input mode is changed; any other
    * Context throws ClassCastException at that cast.
    */
   public static void showLoadingDialog(Context context, String message) {
      Dialog dialog = new Dialog(context);
      // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
      dialog.requestWindowFeature(1);
      View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2131558765, null, false);
      TextView messageView = (TextView)view.findViewById(2131363105);
      messageView.setText(message);
      ((Activity)context).getWindow().setSoftInputMode(20);
      dialog.setContentView(view);
      Window window = dialog.getWindow();
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; gravity 17 centers the window on
      // screen.
      window.setLayout(-1, -2);
      window.setBackgroundDrawableResource(com.firebase.ui.auth.R.color.fui_transparent);
      window.setGravity(17);
      dialog.show();
   }

   /**
    * Returns as soon as the dialog is shown; the relay emits later, once per button tap. Example:
    * for WRONG_PIN the status reads "Failed" and the action "Re-Enter PIN", so a tap emits
    * RE_ENTER_PIN and dismisses the dialog.
    */
   public static Observable<TransactionAction> showTransactionResult(Context context, TransactionResponse response) {
      ActionRelay<TransactionAction> relay = ActionRelay.create();
      Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(1);
      View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2131558764, null, false);
      TextView messageView = (TextView)view.findViewById(2131363267);
      TextView statusView = (TextView)view.findViewById(2131363266);
      TextView actionView = (TextView)view.findViewById(2131362946);
      // Default icon, kept for every case except SUCCESS, which replaces it.
      Drawable icon = context.getResources().getDrawable(2131231260);
      // Switching on a null status throws NullPointerException.
      switch(response.getMpesaTransactionStatus()) {
      // Success keeps the layout's status and action texts and wires the action to sharing, which
      // emits nothing on the relay.
      case SUCCESS:
         FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext()).logEvent("success_transaction", null);
         actionView.setOnClickListener(new ShareClickListener(context, response, dialog));
         icon = context.getResources().getDrawable(2131231304);
         break;
      // These three failures share one retry path, so subscribers see the same RETRY action for
      // all of them.
      case OTHER:
      case INSUFFICIENT_BALANCE:
      case LIMIT_FAILURE:
         FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext()).logEvent("failed_transaction", null);
         actionView.setText("retry");
         statusView.setText("Failed");
         actionView.setOnClickListener(new RetryClickListener(relay, dialog));
         break;
      case WRONG_PIN:
         FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext()).logEvent("wrong_pin", null);
         statusView.setText("Failed");
         actionView.setText("Re-Enter PIN");
         actionView.setOnClickListener(new ReEnterPinClickListener(relay, dialog));
         break;
      // A status without a case keeps the default texts and icon, and the action view gets no
      // listener.
      default:
         break;
      }

      // The icon is drawn above the status text at its intrinsic size.
      statusView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
      messageView.setText(response.toString());
      dialog.setContentView(view);
      Window window = dialog.getWindow();
      window.setLayout(-1, -2);
      window.setBackgroundDrawableResource(com.firebase.ui.auth.R.color.fui_transparent);
      window.setGravity(17);
      // With outside touches and back disabled, the user can close the dialog only through the
      // reset view or a wired action button.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      // The reset view is wired for every status, so RESET can always be emitted.
      view.findViewById(2131362517).setOnClickListener(new ResetClickListener(relay, dialog));
      dialog.show();
      // Nothing is emitted until a tap, and no completion is signalled here.
      return relay;
   }

   /**
    * The result dialog under the name SendMoneyFragment uses: the same as showTransactionResult.
    */
   public static Flowable<TransactionAction> showResult(Context context, TransactionResponse response) {
      // BUFFER holds emitted actions until the subscriber requests them, so taps are not dropped
      // under backpressure.
      return showTransactionResult(context, response).toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
   }
}

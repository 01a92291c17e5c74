/*
 * Shows or hides one shared blocking progress dialog kept in a static field, and also serves as a
 * dialog button listener that hands a stored message to HomeActivity. show(activity, true, text)
 * first dismisses any dialog already held, then builds, stores and shows a non-cancelable
 * AlertDialog around an inflated layout, whose text view gets the text when it is not empty.
 * show(activity, false, ...) dismisses the held dialog and clears the field; with nothing held it
 * does nothing.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.HomeActivity;

public final class HomeLoadingDialog implements DialogInterface.OnClickListener {
   private HomeActivity activity;
   private String message;
   /**
    * Static, so every caller in every activity shares one progress dialog, and a new show replaces
    * the previous one.
    */
   private static Dialog progressDialog;

   /**
    * Leaves activity and message null, so onClick on such an instance forwards nulls.
    */
   public HomeLoadingDialog() {
   }

   public HomeLoadingDialog(HomeActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   /** The name the invite screen uses for show. */
   public static void setVisible(Activity activity, boolean visible, String text) {
      show(activity, visible, text);
   }

   public static void show(Activity activity, boolean visible, String text) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      View view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(2131558814, null);
      // When Validation.AmountFormatter.isEmpty judges the text empty, the layout's default label
      // stays; the view is inflated even when hiding.
      if(!Validation.AmountFormatter.isEmpty(text)) {
         TextView textView = (TextView)view.findViewById(2131362653);
         textView.setText(text);
      }

      if(visible) {
         if(progressDialog != null) {
            // Exceptions from dismissing or showing are caught and discarded, so callers never see
            // them.
            try {
               progressDialog.dismiss();
            } catch (Exception e) {
               ;
            }
         }

         try {
            builder.setView(view);
            progressDialog = builder.create();
            progressDialog.setCancelable(false);
            progressDialog.show();
         } catch (Exception e) {
            ;
         }
      } else if(progressDialog != null) {
         try {
            progressDialog.dismiss();
         } catch (Exception e) {
            ;
         }

         try {
            progressDialog = null;
         } catch (Exception e) {
            ;
         }
      }

   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The message from construction is forwarded whichever button was clicked.
      HomeActivity.onDialogConfirmed(this.activity, this.message);
   }
}

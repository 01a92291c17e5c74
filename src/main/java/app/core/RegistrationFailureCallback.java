/*
 * RxJava error consumer for the registration request. It logs every failure and calls
 * HomeLoadingDialog.show with false on the callback's activity. Only for an HTTP 403 response does
 * it also show a notice, record an analytics event and open a full-width centered dialog whose
 * button gets a DeniedDialogClickListener.
 */
package app.core;
import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

final class RegistrationFailureCallback implements Consumer {

    private final CsrResultCallback callback;

    public RegistrationFailureCallback(CsrResultCallback callback) {

        this.callback = callback;

    }

    @Override
    public final void accept(Object obj) {

        CsrResultCallback csrResultCallback = this.callback;
        Throwable th = (Throwable) obj;
        Logger2.logError(th, "postUserDetails failed");
        // This runs for every error before the status check, so a timeout or a 500 response also
        // reaches this call.
        HomeLoadingDialog.show(csrResultCallback.activity, false, null);
        if ((th instanceof HttpException) && ((HttpException) th).code() == 403) {
            // Number is not whitelisted: notify, track and show the access dialog
            ProfileController messageActivity = csrResultCallback.activity;
            NotifierOptions options = new NotifierOptions();
            Notifier.from(messageActivity).show("Phone number is not whitelisted", options);
            AnalyticsTracker.trackEvent("USER_ACCESS", "PHONE_NUMBER_NOT_WHITELISTED", "PHONE_NUMBER_NOT_WHITELISTED", 1L);
            ProfileController dialogActivity = csrResultCallback.activity;
            Dialog dialog = new Dialog(dialogActivity);
            // Feature 1 is the platform's no-title feature, and it has to be requested before the
            // dialog's content is set.
            dialog.requestWindowFeature(1);
            View view = ((LayoutInflater) dialogActivity.getSystemService("layout_inflater")).inflate(2131558565, null, false);
            ((Button) view.findViewById(2131362080)).setOnClickListener(new DeniedDialogClickListener(dialogActivity, dialog));
            dialogActivity.getWindow().setSoftInputMode(20);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // -1 and -2 are the platform's match-parent and wrap-content sizes, giving full width
            // and a height that fits the content.
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(io.intercom.android.sdk.fcm.R.color.intercom_semi_transparent);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(17);
            dialog.show();
        }

    }

}

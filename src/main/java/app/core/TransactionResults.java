/*
 * Turns a payment response into a one-item Flowable. On subscription it shows the response's
 * description as a long toast, then emits the same response.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.Flowable;

import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Shows a payment's outcome to the user (the response's description) and emits the response.
 */
public final class TransactionResults {
    private TransactionResults() {
    }

    public static Flowable<TransactionResponse> display(final Context context, final TransactionResponse response) {
        return Flowable.fromCallable(() -> {
            String text = response.getResponseDescription();
            // The toast is posted to the main looper because the callable runs on whichever thread
            // subscribes. The response is emitted without waiting for the toast, and a null
            // description shows "Payment sent".
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, text == null ? "Payment sent" : text, Toast.LENGTH_LONG).show());
            return response;
        });
    }
}

/*
 * Function2 that maps a TransactionResponse in one of two modes chosen by the constructor: with a
 * PaymentRequest it attaches that request to the response and returns the same object; with a View
 * it returns whatever PayInDialog.showTransactionResult makes of the view and response.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.models.TransactionResponse;

public final class TransactionResponseMapper implements Function2 {
    private final View view;

    public TransactionResponseMapper(View view) {
        this.view = view;
    }

    // The payment whose reply this maps (airtime, send money in a chat): the reply keeps it.
    private PaymentRequest request;

    public TransactionResponseMapper(PaymentRequest request) {
        this.view = null;
        this.request = request;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.request != null) {
            TransactionResponse response = (TransactionResponse) obj;
            response.setTransaction(this.request);
            return response;
        }
        return PayInDialog.showTransactionResult(this.view, (TransactionResponse) obj);
    }
}

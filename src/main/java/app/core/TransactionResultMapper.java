/*
 * Maps each pay-in response to the stream that PayInDialog.showTransactionResult returns for the
 * stored view. Input that is not a TransactionResponse fails the cast with ClassCastException,
 * which ends an Rx chain in an error.
 */
package app.core;

import android.view.View;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.TransactionResponse;

/** Shows a pay-in's response (PayInDialog.showTransactionResult) over the given view. */
final class TransactionResultMapper implements Function<Object, ObservableSource> {
    private final View view;

    TransactionResultMapper(View view) {
        this.view = view;
    }

    @Override
    public ObservableSource apply(Object response) {
        return PayInDialog.showTransactionResult(view, (TransactionResponse) response);
    }
}

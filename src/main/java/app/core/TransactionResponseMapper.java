package app.core;

import android.view.View;

import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Maps each TransactionResponse through PayInDialog, using the view captured at construction.
 */
public final class TransactionResponseMapper implements Function2 {
    private final View view;

    public TransactionResponseMapper(View view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object obj) {
        return PayInDialog.access$5700(this.view, (TransactionResponse) obj);
    }
}

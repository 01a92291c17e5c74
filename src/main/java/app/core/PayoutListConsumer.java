/*
 * Rx consumer that hands each emitted list of payout displays to PayoutAdapter and triggers a full
 * redraw; the list is stored as given.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class PayoutListConsumer implements Consumer {
    private final PayoutAdapter adapter;

    public PayoutListConsumer(PayoutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object transactionDisplays) {
        adapter.transactions = (List) transactionDisplays;
        adapter.notifyDataSetChanged();
    }
}

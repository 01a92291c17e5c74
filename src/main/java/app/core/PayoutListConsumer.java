package app.core;

import java.util.List;

import app.core.lY;

public final class PayoutListConsumer implements lY {
    private final PayoutAdapter adapter;

    public PayoutListConsumer(PayoutAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces the PayoutAdapter's list wholesale and redraws every row. The input must be a List.
     */
    @Override
    public void ॱ(Object transactionDisplays) {
        adapter.transactions = (List) transactionDisplays;
        adapter.notifyDataSetChanged();
    }
}

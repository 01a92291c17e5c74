/*
 * Rx consumer that replaces the list a TransactionAdapter shows with each emitted value and asks
 * the RecyclerView to redraw every row.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;

final class AdapterListUpdater implements Consumer {
    private final TransactionAdapter adapter;

    public AdapterListUpdater(TransactionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object transactionDisplays) {
        adapter.transactions = (List) transactionDisplays;
        adapter.notifyDataSetChanged();
    }
}

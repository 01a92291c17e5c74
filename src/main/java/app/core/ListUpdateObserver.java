/*
 * Receives the result of KapuTransactionsFragment's chain; on success it replaces the list in the
 * fragment's adapter and redraws every row.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.BiConsumer;

final class ListUpdateObserver implements BiConsumer {
    private final KapuTransactionsFragment fragment;

    public ListUpdateObserver(KapuTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object transactions, Object throwable) {
        // On error the method returns early, and the adapter keeps whatever list it already had.
        if (throwable != null) {
            return;
        }
        ContactAdapter adapter = fragment.adapter;
        adapter.contacts = (List) transactions;
        adapter.notifyDataSetChanged();
    }
}

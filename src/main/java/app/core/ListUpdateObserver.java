package app.core;

import java.util.List;

import app.core.ma;

final class ListUpdateObserver implements ma {
    private final KapuTransactionsFragment fragment;

    public ListUpdateObserver(KapuTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swaps the loaded list into the fragment's ContactAdapter wholesale and redraws every row.
     */
    @Override
    public void ˏ(Object transactions, Object throwable) {
        ContactAdapter adapter = fragment.adapter;
        adapter.contacts = (List) transactions;
        adapter.notifyDataSetChanged();
    }
}

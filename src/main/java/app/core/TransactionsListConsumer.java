/*
 * Callback bound to one TransactionsListFragment that casts each emitted value to a List and
 * passes it with the fragment to the static updateTransactions.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsListConsumer implements Consumer
{
    private final TransactionsListFragment fragment;
    
    public TransactionsListConsumer(final TransactionsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object list) {
        TransactionsListFragment.updateTransactions(this.fragment, (List)list);
    }
}

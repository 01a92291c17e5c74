/*
 * Callback bound to one TransactionsListFragment; each value, cast to Double, goes to the static
 * showTotalReceived for that fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsAmountConsumer implements Consumer
{
    private final TransactionsListFragment fragment;
    
    public TransactionsAmountConsumer(final TransactionsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object amount) {
        TransactionsListFragment.showTotalReceived(this.fragment, (Double)amount);
    }
}

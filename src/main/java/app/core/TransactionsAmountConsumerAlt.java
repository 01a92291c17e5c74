/*
 * Callback bound to one TransactionsListFragment; each value, cast to Double, goes to the static
 * showTotalSent for that fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsAmountConsumerAlt implements Consumer
{
    private final TransactionsListFragment fragment;
    
    public TransactionsAmountConsumerAlt(final TransactionsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object amount) {
        TransactionsListFragment.showTotalSent(this.fragment, (Double)amount);
    }
}

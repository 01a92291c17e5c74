/*
 * Deferred query bound to one TransactionsListFragment: each call runs the static
 * queryTotalReceived and returns its result, with nothing kept between calls.
 */
package app.core;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsCountCallable implements Callable
{
    private final TransactionsListFragment fragment;
    
    public TransactionsCountCallable(final TransactionsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object call() {
        return TransactionsListFragment.queryTotalReceived(this.fragment);
    }
}

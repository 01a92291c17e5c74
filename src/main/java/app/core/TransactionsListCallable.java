/*
 * Deferred query bound to one TransactionsListFragment; each call runs the static queryTotalSent
 * and returns its result.
 */
package app.core;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsListCallable implements Callable
{
    private final TransactionsListFragment fragment;
    
    public TransactionsListCallable(final TransactionsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object call() {
        return TransactionsListFragment.queryTotalSent(this.fragment);
    }
}

/*
 * Shared stateless mapping step that casts its input to a List and returns what
 * TransactionsListFragment.toDisplayList makes of it.
 */
package app.core;

import safaricom.alpha.bonga.fragments.TransactionsListFragment;

public final class TransactionsListMapper implements Function2
{
    public static final TransactionsListMapper INSTANCE;
    
    static {
        INSTANCE = new TransactionsListMapper();
    }
    
    @Override
    public final Object apply(final Object t) {
        return TransactionsListFragment.toDisplayList((java.util.List) t);
    }
}

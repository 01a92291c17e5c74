/*
 * Mapping step bound to one SendMoneyFragment: it casts the input to a List and returns what the
 * static mapIdsToAvatars builds from it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyListMapper implements Function2
{
    private final SendMoneyFragment fragment;
    
    public SendMoneyListMapper(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object apply(final Object res) {
        return SendMoneyFragment.mapIdsToAvatars(this.fragment, (List)res);
    }
}

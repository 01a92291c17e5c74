/*
 * Mapper that casts each input to Long and returns SendMoneyFragment.loadAvatar's result for the
 * stored fragment and that value.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyLongMapper implements ValueMapper {
    private final SendMoneyFragment fragment;

    public SendMoneyLongMapper(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final Object apply(Object obj) {
        return SendMoneyFragment.loadAvatar(this.fragment, (Long) obj);
    }
}

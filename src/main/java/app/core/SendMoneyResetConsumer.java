/*
 * Callback bound to one SendMoneyFragment: it ignores the value it receives and just calls the
 * static onHakikishaError for that fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyResetConsumer implements Consumer
{
    private final SendMoneyFragment fragment;
    
    public SendMoneyResetConsumer(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object t) {
        SendMoneyFragment.onHakikishaError(this.fragment);
    }
}

/*
 * Success callback bound to one SendMoneyFragment that casts each emitted value to a List and
 * passes it to the static bindRecents together with that fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyListConsumer implements Consumer
{
    private final SendMoneyFragment fragment;
    
    public SendMoneyListConsumer(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object list) {
        SendMoneyFragment.bindRecents(this.fragment, (List)list);
    }
}

/*
 * Success callback bound to one SendMoneyFragment; it casts each result to HakikishaResponse and
 * hands it with the fragment to the static onHakikishaResponse. A result of another type fails the
 * cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class SendMoneyHakikishaConsumer implements Consumer
{
    private final SendMoneyFragment fragment;
    
    public SendMoneyHakikishaConsumer(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object hakiKisha) {
        SendMoneyFragment.onHakikishaResponse(this.fragment, (HakikishaResponse)hakiKisha);
    }
}

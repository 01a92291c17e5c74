/*
 * Rx consumer that ignores its item and calls BuyAirtimeFragment.showHakikishaUnavailable for the
 * fragment it was built with, so every emission triggers that fragment update.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;

public final class BuyAirtimeCompleteConsumer implements Consumer {
    private final BuyAirtimeFragment fragment;

    public BuyAirtimeCompleteConsumer(BuyAirtimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) {
        BuyAirtimeFragment.showHakikishaUnavailable(fragment);
    }
}

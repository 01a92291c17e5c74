/*
 * RxJava Consumer that casts each emitted item to HakikishaResponse and passes it, with the
 * fragment given at construction, to HakikishaPaybillDialogFragment.applyResponse; an item of any
 * other type makes the cast throw ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaPaybillDialogFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class HakikishaPaybillResponseHandler implements Consumer {
    private final HakikishaPaybillDialogFragment fragment;

    public HakikishaPaybillResponseHandler(HakikishaPaybillDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        HakikishaPaybillDialogFragment.applyResponse(this.fragment, (HakikishaResponse) obj);
    }
}

/*
 * RxJava Consumer that casts each emitted item to HakikishaResponse and passes it, with the
 * fragment given at construction, to HakikishaBuyGoodsDialogFragment.applyResponse; an item of any
 * other type makes the cast throw ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaBuyGoodsDialogFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class HakikishaBuyGoodsResponseHandler implements Consumer {
    private final HakikishaBuyGoodsDialogFragment fragment;

    public HakikishaBuyGoodsResponseHandler(HakikishaBuyGoodsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        HakikishaBuyGoodsDialogFragment.applyResponse(this.fragment, (HakikishaResponse) obj);
    }
}

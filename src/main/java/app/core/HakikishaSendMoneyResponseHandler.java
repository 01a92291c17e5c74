/*
 * RxJava Consumer that casts each emitted item to HakikishaResponse and passes it, together with
 * the fragment given at construction, to HakikishaSendMoneyDialogFragment.onHakikishaResponse; an
 * item of any other type makes the cast throw ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaSendMoneyDialogFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class HakikishaSendMoneyResponseHandler implements Consumer {
    private final HakikishaSendMoneyDialogFragment fragment;

    public HakikishaSendMoneyResponseHandler(HakikishaSendMoneyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        HakikishaSendMoneyDialogFragment.onHakikishaResponse(this.fragment, (HakikishaResponse) obj);
    }
}

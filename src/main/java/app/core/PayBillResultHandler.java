/*
 * Consumer bound to one PayBillFragment that casts each emitted item to TransactionAction and
 * hands it to that fragment's handleFormState.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillResultHandler implements Consumer {
    private final PayBillFragment fragment;

    public PayBillResultHandler(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.handleFormState((TransactionAction) obj);
    }
}

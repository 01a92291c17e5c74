/*
 * RxJava Consumer bound to one PayBillFragment; each HakikishaResponse it receives is passed with
 * that fragment to PayBillFragment.showHakikishaResult, while PayBillDoneConsumer handles the
 * error side.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.PayBillFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class PayBillHakikishaConsumer implements Consumer<HakikishaResponse> {

    private final PayBillFragment m_fragment;

    public PayBillHakikishaConsumer(PayBillFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(HakikishaResponse response) {
        PayBillFragment.showHakikishaResult(m_fragment, response);
    }
}

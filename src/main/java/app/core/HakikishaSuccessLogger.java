/*
 * Rx consumer that ignores its item and records a successful HAKIKISHA transaction to analytics,
 * with the captured request's string amount parsed by Double.valueOf.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class HakikishaSuccessLogger implements Consumer {
    private final PaymentRequest request;

    @Override
    public final void accept(Object obj) {
        AnalyticsTracker.trackTransaction(MpesaRequestType.HAKIKISHA, Double.valueOf(this.request.getAmount()), Boolean.valueOf(true));
    }

    public HakikishaSuccessLogger(PaymentRequest paymentRequest) {
        this.request = paymentRequest;
    }
}

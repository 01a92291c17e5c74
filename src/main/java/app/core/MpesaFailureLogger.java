/*
 * Rx consumer that ignores its item and records a failed transaction to analytics, using the
 * captured request's own request type and its string amount parsed by Double.valueOf.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class MpesaFailureLogger implements Consumer {
    private final PaymentRequest request;

    @Override
    public final void accept(Object obj) {
        PaymentRequest paymentRequest = this.request;
        AnalyticsTracker.trackTransaction(paymentRequest.getMpesaRequestType(), Double.valueOf(paymentRequest.getAmount()), Boolean.valueOf(false));
    }

    public MpesaFailureLogger(PaymentRequest request) {
        this.request = request;
    }
}

/*
 * Consumer that ignores its input and records an analytics transaction event for the payment
 * request it was built with.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class MpesaRequestConsumer implements Consumer {
    private final PaymentRequest request;

    public MpesaRequestConsumer(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object obj) {
        PaymentRequest paymentRequest = this.request;
        MpesaRequestType mpesaRequestType = paymentRequest.getMpesaRequestType();
        double amount = Double.valueOf(paymentRequest.getAmount());
        Boolean bool = Boolean.FALSE;
        // The third argument is always true, being the negation of Boolean.FALSE.
        AnalyticsTracker.trackTransaction(mpesaRequestType, Double.valueOf(amount), Boolean.valueOf(!bool.booleanValue()));
    }
}

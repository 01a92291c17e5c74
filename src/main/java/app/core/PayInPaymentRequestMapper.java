/*
 * Shared stateless function that casts its input to PaymentRequest and returns whatever
 * PayInDialog.mapPaymentRequest makes of it.
 */
package app.core;

final class PayInPaymentRequestMapper implements Function2
{
    public static final PayInPaymentRequestMapper INSTANCE;
    
    static {
        INSTANCE = new PayInPaymentRequestMapper();
    }
    
    public PayInPaymentRequestMapper() {
    }
    
    @Override
    public final Object apply(final Object t) {
        return PayInDialog.mapPaymentRequest((PaymentRequest)t);
    }
}

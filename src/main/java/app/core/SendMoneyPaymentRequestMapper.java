/*
 * Shared stateless mapping step that casts its input to PaymentRequest and returns the result of
 * SendMoneyFragment.processTransaction for it.
 */
package app.core;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

public final class SendMoneyPaymentRequestMapper implements Function2
{
    public static final SendMoneyPaymentRequestMapper INSTANCE;
    
    static {
        INSTANCE = new SendMoneyPaymentRequestMapper();
    }
    
    @Override
    public final Object apply(final Object t) {
        return SendMoneyFragment.processTransaction((PaymentRequest)t);
    }
}

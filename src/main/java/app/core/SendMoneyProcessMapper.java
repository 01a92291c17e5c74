/*
 * A stateless function that turns each PaymentRequest into the SingleSource returned by
 * SendMoneyFragment.processTransaction; one shared INSTANCE serves every call.
 */
package app.core;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

/**
 * With the PIN entered, sends the payment (SendMoneyFragment.processTransaction).
 */
public final class SendMoneyProcessMapper implements Function<Object, SingleSource> {
    public static final SendMoneyProcessMapper INSTANCE = new SendMoneyProcessMapper();

    @Override
    public SingleSource apply(Object request) {
        // A value that is not a PaymentRequest throws ClassCastException.
        return SendMoneyFragment.processTransaction((PaymentRequest) request);
    }
}

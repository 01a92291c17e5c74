/*
 * Stateless function that casts each value to PaymentRequest and returns what
 * BuyAirtimeFragment.processTransactionRequest gives for it. A value of another type throws
 * ClassCastException.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;

public final class BuyAirtimeMapper implements Function2 {
    public static final BuyAirtimeMapper instance;

    static {
        instance = new BuyAirtimeMapper();
    }

    /** The name BuyAirtimeFragment reads. */
    public static final BuyAirtimeMapper INSTANCE = instance;

    public BuyAirtimeMapper() {
        super();
    }

    @Override
    public final Object apply(Object value) {
        return BuyAirtimeFragment.processTransactionRequest((PaymentRequest) value);
    }
}

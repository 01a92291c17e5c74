/*
 * Success callback for an airtime purchase. One MpesaRequestConsumer is built per request in the
 * constructor, and each response given to accept is passed to it unchanged.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * Counts a completed airtime purchase (MpesaRequestConsumer).
 */
public final class TransactionSuccessHandler implements Consumer<Object> {
    private final MpesaRequestConsumer consumer;

    public TransactionSuccessHandler(PaymentRequest request) {
        this.consumer = new MpesaRequestConsumer(request);
    }

    @Override
    public void accept(Object response) {
        consumer.accept(response);
    }
}

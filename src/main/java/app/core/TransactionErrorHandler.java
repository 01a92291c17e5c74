/*
 * Failure callback for an airtime purchase. The MpesaFailureLogger is built once per request, so
 * each error passed to accept is logged against that same request.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * Counts a failed airtime purchase (MpesaFailureLogger).
 */
public final class TransactionErrorHandler implements Consumer<Throwable> {
    private final MpesaFailureLogger logger;

    public TransactionErrorHandler(PaymentRequest request) {
        this.logger = new MpesaFailureLogger(request);
    }

    @Override
    public void accept(Throwable error) {
        logger.accept(error);
    }
}

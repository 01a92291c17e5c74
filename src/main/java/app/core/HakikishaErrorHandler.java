/*
 * Turns the failure logger for one payment request into an Rx error consumer.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * Counts a failed airtime recipient check (HakikishaFailureLogger).
 */
public final class HakikishaErrorHandler implements Consumer<Throwable> {
    private final HakikishaFailureLogger logger;

    public HakikishaErrorHandler(PaymentRequest request) {
        this.logger = new HakikishaFailureLogger(request);
    }

    @Override
    public void accept(Throwable error) {
        // Every error is passed straight to the logger built in the constructor.
        logger.accept(error);
    }
}

/*
 * Turns the success logger for one payment request into an Rx consumer of any value.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * Counts a successful airtime recipient check (HakikishaSuccessLogger).
 */
public final class HakikishaSuccessHandler implements Consumer<Object> {
    private final HakikishaSuccessLogger logger;

    public HakikishaSuccessHandler(PaymentRequest request) {
        this.logger = new HakikishaSuccessLogger(request);
    }

    @Override
    public void accept(Object response) {
        // The response is forwarded unchanged, as a plain Object.
        logger.accept(response);
    }
}

/*
 * Shared stateless consumer that logs whatever result it receives, under a pay-in label, through
 * Logger2.
 */
package app.core;

import io.reactivex.functions.Consumer;

/** Logs the pay-in result once shown. */
final class PayInResultConsumer implements Consumer<Object> {
    public static final PayInResultConsumer INSTANCE = new PayInResultConsumer();

    private PayInResultConsumer() {
    }

    @Override
    public void accept(Object result) {
        Logger2.log("pay in result %s", result);
    }
}

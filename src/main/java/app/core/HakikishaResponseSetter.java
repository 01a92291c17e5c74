package app.core;

/**
 * The buy-goods name of HakikishaResponseConsumer.
 */
public final class HakikishaResponseSetter extends HakikishaResponseConsumer {
    public HakikishaResponseSetter(PaymentRequest request) {
        super(request);
    }
}

package app.core;

/**
 * The airtime request's name of HakikishaResponseConsumer.
 */
public final class HakikishaResponseHandler extends HakikishaResponseConsumer {
    public HakikishaResponseHandler(PaymentRequest request) {
        super(request);
    }
}

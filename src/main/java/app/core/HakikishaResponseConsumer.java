package app.core;

import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * Hands the recipient check's answer to the request it was made for.
 */
public class HakikishaResponseConsumer implements Consumer<HakikishaResponse> {
    private final PaymentRequest request;

    public HakikishaResponseConsumer(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public void accept(HakikishaResponse response) {
        request.setHakikishaResponse(response);
    }
}

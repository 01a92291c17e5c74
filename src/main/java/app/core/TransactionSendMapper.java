package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TrackingID;
import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * With the registered tracking id, builds the request message, sends it and waits for the reply with
 * that tracking id (ChatMessageFlow). A message that cannot be built (its payload is encrypted
 * through a hidden class) ends the chain in an error.
 */
public final class TransactionSendMapper implements Function<TrackingID, Single<TransactionResponse>> {
    private final PaymentRequest request;

    public TransactionSendMapper(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public Single<TransactionResponse> apply(TrackingID trackingID) {
        request.setTrackingID(trackingID.getId());
        Message message = request.generateComponent();
        ObjectHelper.requireNonNull(message, "The request message could not be built");
        return RxSources.toSingle(new ChatMessageFlow(request).apply(message));
    }
}

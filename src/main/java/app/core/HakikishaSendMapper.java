package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.HakikishaRequest;

/**
 * First step of the airtime recipient check: registers a tracking id for the request and puts it on
 * the check.
 */
public final class HakikishaSendMapper implements Function<HakikishaRequest, Single<HakikishaRequest>> {
    private final PaymentRequest request;

    public HakikishaSendMapper(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public Single<HakikishaRequest> apply(HakikishaRequest check) {
        return request.getTrackingIdSingle().map(trackingID -> {
            check.setTrackingId(trackingID.getId());
            return check;
        });
    }
}

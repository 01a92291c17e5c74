package core;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.AccountBalanceResponse;
import safaricom.alpha.bonga.models.TrackingID;
import safaricom.alpha.bonga.models.apothecary.ShowBalanceRequest;

/**
 * With the tracking id the server registered, sends the balance request and waits for its answer.
 */
public final class CheckBalanceMapper implements Function<TrackingID, SingleSource<AccountBalanceResponse>> {
    private final ShowBalanceRequest request;

    public CheckBalanceMapper(ShowBalanceRequest request) {
        this.request = request;
    }

    @Override
    public SingleSource<AccountBalanceResponse> apply(TrackingID trackingID) throws Exception {
        return request.checkBalance(trackingID);
    }
}

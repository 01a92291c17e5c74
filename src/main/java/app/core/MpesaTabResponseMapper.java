/*
 * Stateless RxJava Function that turns each PaymentRequest into the SingleSource of
 * AccountBalanceResponse from MpesaTabFragment.processBalanceRequest; returning a SingleSource
 * suits a flatMapSingle step, and INSTANCE can be shared.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;
import safaricom.alpha.bonga.models.AccountBalanceResponse;

public final class MpesaTabResponseMapper implements Function<PaymentRequest, SingleSource<AccountBalanceResponse>> {

    public static final MpesaTabResponseMapper INSTANCE = new MpesaTabResponseMapper();

    @Override
    public SingleSource<AccountBalanceResponse> apply(PaymentRequest request) {
        return MpesaTabFragment.processBalanceRequest(request);
    }
}

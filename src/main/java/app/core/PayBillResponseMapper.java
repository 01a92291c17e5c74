/*
 * Stateless Function that turns each PaymentRequest into the SingleSource of TransactionResponse
 * from PayBillFragment.processPaybillRequest; returning a SingleSource suits a flatMapSingle step,
 * and INSTANCE can be shared.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.PayBillFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class PayBillResponseMapper implements Function<PaymentRequest, SingleSource<TransactionResponse>> {

    public static final PayBillResponseMapper INSTANCE = new PayBillResponseMapper();

    @Override
    public SingleSource<TransactionResponse> apply(PaymentRequest request) {
        return PayBillFragment.processPaybillRequest(request);
    }
}

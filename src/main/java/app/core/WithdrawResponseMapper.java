/*
 * Stateless Function turning each PaymentRequest into the SingleSource of TransactionResponse from
 * WithdrawCashFragment.processWithdraw; the SingleSource result suits a flatMapSingle step, and
 * the single INSTANCE can be shared.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.fragments.WithdrawCashFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class WithdrawResponseMapper implements Function<PaymentRequest, SingleSource<TransactionResponse>> {

    public static final WithdrawResponseMapper INSTANCE = new WithdrawResponseMapper();

    @Override
    public SingleSource<TransactionResponse> apply(PaymentRequest request) {
        return WithdrawCashFragment.processWithdraw(request);
    }
}

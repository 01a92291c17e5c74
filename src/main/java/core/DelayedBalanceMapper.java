/*
 * An Rx flatMap step that hands each balance answer to ShowBalanceRequest.delayedBalance for
 * re-emission; one shared INSTANCE with no state serves every chain.
 */
package core;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.AccountBalanceResponse;
import safaricom.alpha.bonga.models.apothecary.ShowBalanceRequest;

/**
 * Passes each balance answer on half a second later.
 */
public final class DelayedBalanceMapper implements Function<AccountBalanceResponse, ObservableSource<AccountBalanceResponse>> {
    public static final DelayedBalanceMapper INSTANCE = new DelayedBalanceMapper();

    @Override
    public ObservableSource<AccountBalanceResponse> apply(AccountBalanceResponse response) throws Exception {
        return ShowBalanceRequest.delayedBalance(response);
    }
}

/*
 * Maps each account balance response to its balance string; the shared INSTANCE holds no state.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.AccountBalanceResponse;

public final class BalanceExtractor implements Function<AccountBalanceResponse, String> {

    public static final BalanceExtractor INSTANCE = new BalanceExtractor();

    @Override
    public String apply(AccountBalanceResponse response) {
        return response.getBalance();
    }
}

/*
 * Transforms a stream of recipient-check answers by running each one through the shared status
 * checker.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * Lets only a successful recipient check through (HakikishaResponseStatusChecker).
 */
public final class HakikishaResponseMapper implements Function<Single<HakikishaResponse>, Single<HakikishaResponse>> {
    public static final HakikishaResponseMapper INSTANCE = new HakikishaResponseMapper();

    @Override
    public Single<HakikishaResponse> apply(Single<HakikishaResponse> answers) {
        // The checker's result is cast back to HakikishaResponse; if the checker throws, the
        // Single fails instead of emitting.
        return answers.map(answer -> (HakikishaResponse) HakikishaResponseStatusChecker.INSTANCE.apply(answer));
    }
}

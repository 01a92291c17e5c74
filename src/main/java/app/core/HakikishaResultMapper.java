package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * Sends the tracked recipient check and waits for the answer with its tracking id
 * (HakikishaRequestFlow).
 */
public final class HakikishaResultMapper implements Function<Single<HakikishaRequest>, Single<HakikishaResponse>> {
    public static final HakikishaResultMapper INSTANCE = new HakikishaResultMapper();

    @Override
    public Single<HakikishaResponse> apply(Single<HakikishaRequest> tracked) {
        return tracked.flatMap(check -> RxSources.<HakikishaResponse>toSingle(HakikishaRequestFlow.INSTANCE.apply(check)));
    }
}

package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(other): subscribes to the source once other signals under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleDelayWithObservable<T> extends RxResult<T> {
    private final Object source;
    private final Object other;

    public SingleDelayWithObservable(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).delaySubscription(RxSources.toObservable(other));
    }
}

package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(SingleSource other) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DelayedSingle<T> extends RxResult<T> {
    private final Object source;
    private final Object other;

    public DelayedSingle(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).delaySubscription(RxSources.toSingle(other));
    }
}

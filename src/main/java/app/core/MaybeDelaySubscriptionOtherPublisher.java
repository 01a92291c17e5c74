package app.core;

import io.reactivex.Maybe;

/**
 * RxJava's Maybe.delaySubscription(other): subscribes to the source once other signals under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeDelaySubscriptionOtherPublisher<T> extends RxOptional<T> {
    private final Object source;
    private final Object other;

    public MaybeDelaySubscriptionOtherPublisher(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source).delaySubscription(RxSources.toFlowable(other));
    }
}

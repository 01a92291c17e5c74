package app.core;

import io.reactivex.Maybe;

/**
 * RxJava's Maybe.Completable.andThen(source): subscribes to the source once other completes under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeDelayWithCompletable<T> extends RxOptional<T> {
    private final Object source;
    private final Object other;

    public MaybeDelayWithCompletable(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        return io.reactivex.Completable.wrap((io.reactivex.CompletableSource) other).andThen(RxSources.<T>toMaybe(source));
    }
}

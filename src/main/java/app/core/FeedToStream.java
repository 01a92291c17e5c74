package app.core;

import io.reactivex.Observable;

/**
 * RxJava's Observable.toObservable() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FeedToStream<T> extends RxStream<T> {
    private final Object source;

    public FeedToStream(Object source) {
        this.source = source;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source);
    }
}

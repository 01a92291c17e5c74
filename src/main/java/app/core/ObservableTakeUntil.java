package app.core;

import io.reactivex.Observable;

/**
 * RxJava's Observable.takeUntil(other) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableTakeUntil<T> extends RxStream<T> {
    private final Object source;
    private final Object other;

    public ObservableTakeUntil(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).takeUntil(RxSources.toObservable(other));
    }
}

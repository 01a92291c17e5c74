package app.core;

import io.reactivex.Observable;

/**
 * RxJava's Observable.Completable.andThen(source): subscribes to the source once other completes under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableWithOther<T> extends RxStream<T> {
    private final Object source;
    private final Object other;

    public ObservableWithOther(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Observable<T> chain() {
        return io.reactivex.Completable.wrap((io.reactivex.CompletableSource) other).andThen(RxSources.<T>toObservable(source));
    }
}

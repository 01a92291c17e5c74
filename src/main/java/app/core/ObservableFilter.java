package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * RxJava's Observable.filter(predicate) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableFilter<T> extends RxStream<T> {
    private final Object source;
    private final Predicate predicate;

    public ObservableFilter(Object source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).filter(predicate);
    }
}

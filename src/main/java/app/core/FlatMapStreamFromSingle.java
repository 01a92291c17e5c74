package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlatMapStreamFromSingle<T> extends RxStream<T> {
    private final Object source;
    private final Function mapper;

    public FlatMapStreamFromSingle(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).flatMap(value -> RxSources.toObservable(mapper.apply(value)));
    }
}

package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlatMapFlowableOperator<T> extends RxStream<T> {
    private final Object source;
    private final Function mapper;

    public FlatMapFlowableOperator(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).flatMap(value -> RxSources.toObservable(mapper.apply(value)));
    }
}

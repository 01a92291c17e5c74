package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleFlatMapOperator<T> extends RxResult<T> {
    private final Object source;
    private final Function mapper;

    public SingleFlatMapOperator(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).flatMap(value -> RxSources.toSingle(mapper.apply(value)));
    }
}

package app.core;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * RxJava's Maybe.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeFlatMap<T> extends RxOptional<T> {
    private final Object source;
    private final Function mapper;

    public MaybeFlatMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source).flatMap(value -> RxSources.toMaybe(mapper.apply(value)));
    }
}

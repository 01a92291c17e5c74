/*
 * Transforms the single value of a source with a mapper. In chain(), the stored source is
 * converted with RxSources.toMaybe, and Maybe.map applies the function to its success value.
 * Constructors only record the source and the mapper.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * RxJava's Maybe.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeMap<T, R> extends RxOptional<R> {
    private final Object source;
    // Raw Function applied to the success value; it must return non-null, since RxJava 2 map turns
    // a null result into a NullPointerException error.
    private final Function mapper;

    public MaybeMap(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private MaybeMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Maybe<R> chain() {
        // An empty or failing source passes straight through without calling mapper; for example,
        // a source emitting 3 with x -> x * 2 succeeds with 6.
        return RxSources.<T>toMaybe(source).map(mapper);
    }
}

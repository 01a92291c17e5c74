/*
 * Chains a dependent source onto a source. The source, converted with RxSources.toMaybe, emits at
 * most one value, and the mapper turns that value into another source. That source is converted
 * the same way, and its outcome becomes the result. Constructors only store the arguments; all
 * conversion happens in chain().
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
 * RxJava's Maybe.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeFlatten<T, R> extends RxOptional<R> {
    private final Object source;
    // Raw Function, so the mapper may return any source type that RxSources.toMaybe accepts, not
    // only a Maybe.
    private final Function mapper;

    public MaybeFlatten(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public MaybeFlatten(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private MaybeFlatten(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Maybe<R> chain() {
        // If the source completes empty, the mapper is never called and the result is empty; an
        // exception thrown by the mapper ends the result with that error.
        return RxSources.<T>toMaybe(source).flatMap(value -> RxSources.toMaybe(mapper.apply(value)));
    }
}

/*
 * The nine public constructors only choose an overload by the static source type, cast the source
 * to Object and delegate to the private constructor. chain() builds the pipeline lazily: the
 * source becomes a Single through RxSources, and each success value is fed to the raw mapper.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleFlatMap<T, R> extends RxResult<R> {
    private final Object source;
    // Raw Function, so neither its input type nor its result type is checked at compile time.
    private final Function mapper;

    public SingleFlatMap(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private SingleFlatMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Single<R> chain() {
        // The mapper's result passes through RxSources.toSingle, so it need not already be a
        // SingleSource. The inner Single's value or error becomes this one's result, and an
        // exception from the mapper is emitted as the error.
        return RxSources.<T>toSingle(source).flatMap(value -> RxSources.toSingle(mapper.apply(value)));
    }
}

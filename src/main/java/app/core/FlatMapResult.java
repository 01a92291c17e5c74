/*
 * Wraps a source of any Rx type and a raw mapper as an RxResult whose chain() turns the source
 * into a Single, passes its value to the mapper, and converts what the mapper returns into a
 * Single whose value becomes the result. Every public constructor funnels into the private one,
 * which only stores both fields.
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
public final class FlatMapResult<R> extends RxResult<R> {
    private final Object source;
    private final Function mapper;

    public FlatMapResult(ObservableSource<?> source, Function mapper) {
        // The (Object) cast selects the private constructor; without it the call would resolve to
        // this same overload and fail to compile as a recursive constructor call.
        this((Object) source, mapper);
    }

    public FlatMapResult(SingleSource<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(MaybeSource<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(Publisher<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(RxStream<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(RxResult<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(RxOptional<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlatMapResult(ResultSubject<?> source, Function mapper) {
        this((Object) source, mapper);
    }

    private FlatMapResult(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Single<R> chain() {
        // A new pipeline is built on each call, and Single.flatMap delivers any exception thrown
        // by mapper as onError rather than throwing it here.
        return RxSources.<Object>toSingle(source).flatMap(value -> RxSources.<R>toSingle(mapper.apply(value)));
    }
}

/*
 * Stores a source and a mapper at construction and, when chain is called, converts the stored
 * source to a Single through RxSources and applies the mapper to its success value with RxJava's
 * map. Every public constructor forwards to the private one, so the source is kept only as an
 * Object until chain runs.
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
 * RxJava's Single.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleMap<T, R> extends RxResult<R> {
    // Kept untyped so that one field serves all nine constructor overloads; the conversion to a
    // Single waits until chain.
    private final Object source;
    private final Function mapper;

    public SingleMap(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private SingleMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Single<R> chain() {
        // A new Single is built on every call. If the mapper returns null for a success value,
        // RxJava's map signals a NullPointerException instead of emitting.
        return RxSources.<T>toSingle(source).map(mapper);
    }
}

/*
 * Wraps a source of any supported Rx type with an untyped mapper and, when chain() runs, converts
 * the source to an Observable and maps each item one to one. Every public constructor only narrows
 * the accepted static type and forwards through an Object cast to the private constructor that
 * stores both fields.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableMap<T, R> extends RxStream<R> {
    private final Object source;
    // A raw Function handed straight to map, so a mismatch between item type and mapper surfaces
    // at run time rather than compile time.
    private final Function mapper;

    public ObservableMap(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private ObservableMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Observable<R> chain() {
        // map emits exactly one output per input; in RxJava 2 a null result from the mapper, or an
        // exception it throws, ends the stream with onError.
        return RxSources.<T>toObservable(source).map(mapper);
    }
}

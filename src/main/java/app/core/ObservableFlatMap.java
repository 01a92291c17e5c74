/*
 * Holds a source of any supported Rx type plus an untyped mapper, and only when chain() runs
 * converts the source to an Observable, applies the mapper to each item and converts every result
 * to an Observable before merging them. Each public constructor only fixes the accepted static
 * type and forwards, through an Object cast, to the private constructor that sets both fields.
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
 * RxJava's Observable.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableFlatMap<T, R> extends RxStream<R> {
    // Kept as Object so one field can hold any accepted type; RxSources.toObservable converts it
    // on every chain() call.
    private final Object source;
    private final Function mapper;

    public ObservableFlatMap(ObservableSource<? extends T> source, Function mapper) {
        // The (Object) cast selects the private constructor; without it this call would match this
        // same overload, which Java rejects as recursive constructor invocation.
        this((Object) source, mapper);
    }

    public ObservableFlatMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public ObservableFlatMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private ObservableFlatMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Observable<R> chain() {
        // flatMap merges inner results as they arrive, so items from different inner sources can
        // interleave, and an exception thrown by mapper.apply ends the stream with onError.
        return RxSources.<T>toObservable(source).flatMap(value -> RxSources.toObservable(mapper.apply(value)));
    }
}

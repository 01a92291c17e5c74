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
public final class FlatMapSingleObservable<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapSingleObservable(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleObservable(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
